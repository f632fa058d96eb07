/*
 * Holds an autocomplete query and its include list, and reduces both to one int hash used as a
 * cache key.
 */
package com.galbelix.homesdk.api.elastic;

public class ElasticApiRequestParams {

    public String query;
    public String include;

    private static final String SEPARATOR = "£";

    public int getHash() {
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(SEPARATOR);
        sb.append(include);
        sb.append(SEPARATOR);
        return sb.toString().hashCode();
    }
}
