package com.galbelix.homesdk.model.constant;

public interface TermListFilters {
    // tag
    String TAG = "tag";

    // mots clefs (genre)
    String MOVIEGENRE = "moviegenre";

    // sous-genre
    String SUB_GENDER = "tag:130011";

    // période (decade)
    String PERIOD = "tag:130004";

    // ambiance
    String AMBIANCES = "tag:130016";

    // lieu
    String PLACES = "tag:130005";

}
