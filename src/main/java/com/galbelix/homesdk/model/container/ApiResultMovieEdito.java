/*
 * Concrete result type whose feed is parsed as a FeedMovieEdito.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultMovieEdito extends ApiResult<FeedMovieEdito> {
}
