/*
 * Result type binding the feed to FeedUserReviewList for Gson parsing.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultUserReviewList extends ApiResult<FeedUserReviewList> {
}
