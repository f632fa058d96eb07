/*
 * Declares an empty class with no fields or methods.
 */
package com.galbelix.home.fragments.base.section.collection;

public class MPCollectionPagerFragment {
}
