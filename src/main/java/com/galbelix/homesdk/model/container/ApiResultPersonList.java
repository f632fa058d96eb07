/*
 * Result type whose feed is deserialized as a FeedPersonList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultPersonList extends ApiResult<FeedPersonList> {
}
