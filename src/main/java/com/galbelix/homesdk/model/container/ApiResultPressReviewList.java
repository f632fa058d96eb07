/*
 * Result type whose feed is deserialized as a FeedPressReviewList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultPressReviewList extends ApiResult<FeedPressReviewList> {
}
