/*
 * Lets a paged result report whether another page can be requested.
 */
package com.galbelix.homesdk.model.utils;

public interface Pageable {

    boolean hasNextPage();
}
