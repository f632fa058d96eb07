/*
 * Gson-mapped feed of series. getSeries converts the raw deserialized entries through
 * toSerieListObject on the first call, caches the result and returns that same list on later
 * calls.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Serie;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedSerieList extends Feed {
    @SerializedName("tvseries")
    private List<Serie> series;
    protected List<Serie> seriesList;


    /**
     * Format series objects to series.
     */

    public List<Serie> getSeries() {
        // The conversion runs only once, when there is raw data. Nulling series afterwards keeps
        // it from repeating, and a feed with no raw list returns null.
        if (seriesList == null && series != null) {
            seriesList = new ArrayList<>();

            for (Serie serie : series) {
                seriesList.add(serie.toSerieListObject());
            }

            series = null;
        }

        return seriesList;
    }
}
