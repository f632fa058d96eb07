package com.galbelix.homesdk.model.container;

/**
 * Binds the generic result to FeedCatalogReplay so Gson parses that feed type.
 */
public class ApiResultCatalogReplay extends ApiResult<FeedCatalogReplay> {
}
