/*
 * Result type telling Gson to parse the feed as FeedMovieList.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultMovieList extends ApiResult<FeedMovieList> {
}
