/*
 * Holds the review list order that sorts by rating, highest first.
 */
package com.galbelix.homesdk.model.constant;

public interface ReviewListOrders {
    String RATING_DESC= "ratingdesc";
}
