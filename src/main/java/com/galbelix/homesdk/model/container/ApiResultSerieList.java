/*
 * Result type whose feed is deserialized as a FeedSerieList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultSerieList extends ApiResult<FeedSerieList> {
}
