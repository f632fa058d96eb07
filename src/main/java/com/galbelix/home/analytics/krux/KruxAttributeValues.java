/*
 * Turns a production's kind into the krux value text for it.
 */
package com.galbelix.home.analytics.krux;

import com.galbelix.homesdk.model.object.Production;

public class KruxAttributeValues {

    public static final String movie = "movie";
    public static final String series = "tvseries";

    /**
     * Movie is checked before series, so a production reporting both yields "movie"; one reporting
     * neither yields the empty string, and a null production throws NullPointerException.
     */
    public static final String getValueForProduction(Production production) {
        if (production.isMovie()) {
            return movie;
        }
        else if (production.isSerie()) {
            return series;
        }
        else {
            return "";
        }
    }

}
