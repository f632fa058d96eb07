/*
 * Singleton history of ElasticResult entries built on SearchHistoric. It supplies the array class
 * for the element type and the key returned from getUserPreferencesKey, which differs from
 * SimilarSearchHistoric's key.
 */
package com.galbelix.homesdk.model.wrapper;

import com.galbelix.homesdk.data.preferences.SearchHistoric;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

public class MainSearchHistoric extends SearchHistoric<ElasticResult>
{
    private static final String MAIN_SEARCH_HISTORIC = "MAIN_SEARCH_HISTORIC";

    private static MainSearchHistoric instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static MainSearchHistoric get()
    {
        if (instance == null)
        {
            instance = new MainSearchHistoric();
        }

        return instance;
    }

    private MainSearchHistoric()
    {
        super();
    }

    @Override
    protected Class<ElasticResult[]> getFinalClass()
    {
        return ElasticResult[].class;
    }

    @Override
    protected String getUserPreferencesKey()
    {
        return MAIN_SEARCH_HISTORIC;
    }

}
