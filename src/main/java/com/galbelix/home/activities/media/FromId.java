/*
 * Labels the origin of a term-listing launch; it travels in intent extras to the listing fragment.
 */
package com.galbelix.home.activities.media;

public enum FromId {
	TAG,
	PERIOD,
	GENDER,
	LOCATION,
	MOOD,
	SEARCH,
	SUB_GENDER,
	CATALOG,
	MAP,
	WITH_KIDS,
	TV,
	DEEPLINK,
	SELECTION
}
