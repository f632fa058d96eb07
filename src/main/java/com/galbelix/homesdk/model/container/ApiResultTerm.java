/*
 * Result type binding the feed to FeedTerm for Gson parsing.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultTerm extends ApiResult<FeedTerm> {
}
