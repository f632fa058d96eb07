/*
 * Holds the audience filters for review lists: all, friends, press or public.
 */
package com.galbelix.homesdk.model.constant;

public interface ReviewListFilters {
    String ALL = "all";
    String FRIENDS = "friends";
    String PRESS = "press";
    String PUBLIC = "public";
}
