/*
 * Result type binding the feed to FeedTvProgram for Gson parsing.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultTvProgram extends ApiResult<FeedTvProgram> {
}
