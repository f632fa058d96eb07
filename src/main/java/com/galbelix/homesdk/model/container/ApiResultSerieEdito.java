/*
 * Result type whose feed is deserialized as a FeedSerieEdito.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultSerieEdito extends ApiResult<FeedSerieEdito> {
}
