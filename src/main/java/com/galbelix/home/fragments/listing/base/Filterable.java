/*
 * Contract for components that narrow the items they show by a text filter.
 */
package com.galbelix.home.fragments.listing.base;

public interface Filterable
{
    void filter( String filter );
}
