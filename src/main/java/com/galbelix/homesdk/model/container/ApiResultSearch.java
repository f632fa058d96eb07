/*
 * Result type whose feed is parsed as a FeedSearch instance.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultSearch extends ApiResult<FeedSearch> {
}
