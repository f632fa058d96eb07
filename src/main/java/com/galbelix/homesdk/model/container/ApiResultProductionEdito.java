/*
 * Result type for editorial productions, parsed as a FeedProductionEdito.
 */
package com.galbelix.homesdk.model.container;

public class ApiResultProductionEdito extends ApiResult<FeedProductionEdito> {
}
