/*
 * Concrete result type whose feed Gson parses as a FeedProductList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultFeedProductList extends ApiResult<FeedProductList> {
}
