package com.galbelix.homesdk.model.container;

/**
 * Fixes the feed type to FeedCatalogVOD for Gson to build from JSON.
 */
public class ApiResultCatalogVOD extends ApiResult<FeedCatalogVOD> {
}
