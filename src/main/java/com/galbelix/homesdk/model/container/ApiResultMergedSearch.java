/*
 * Merged-search result whose feed starts as an empty FeedMergedSearch instance.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultMergedSearch extends ApiResult<FeedMergedSearch> {
    ApiResultMergedSearch() {
        feed = new FeedMergedSearch();
    }
}
