/*
 * Analytics categories, each mapped to the name that is sent, such as SEARCH to Search.
 */
package com.gardenor.analytics.ga;

/**
 * Google Analytics event and timing categories, with the name sent for each.
 */
public enum Category {
  CRM("CRM"),
  UX("UX"),
  SEARCH("Search"),
  AD("Ad");

  public final String categoryName;

  Category(String categoryName) {
    this.categoryName = categoryName;
  }
}
