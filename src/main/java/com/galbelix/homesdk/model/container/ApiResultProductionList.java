/*
 * Production-list result whose feed starts as an empty FeedProductionList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultProductionList extends ApiResult<FeedProductionList> {

    ApiResultProductionList() {
        feed = new FeedProductionList();

    }
}
