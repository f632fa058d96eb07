/*
 * Constant API parameter value that asks for an opinion's review content.
 */
package com.galbelix.homesdk.model.object.myallocine.constant;

public interface OpinionsOptions {
    String REVIEW_CONTENT = "opinion(review)";
}
