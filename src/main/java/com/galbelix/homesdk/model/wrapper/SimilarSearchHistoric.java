/*
 * Singleton history of ElasticResult entries built on SearchHistoric. It supplies the array class
 * for the element type and the key returned from getUserPreferencesKey, which differs from
 * MainSearchHistoric's key.
 */
package com.galbelix.homesdk.model.wrapper;

import com.galbelix.homesdk.data.preferences.SearchHistoric;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

public class SimilarSearchHistoric extends SearchHistoric<ElasticResult>
{
    private static final String SIMILAR_HISTORIC = "SIMILAR_HISTORIC";

    private static SimilarSearchHistoric instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static SimilarSearchHistoric get()
    {
        if (instance == null)
        {
            instance = new SimilarSearchHistoric();
        }

        return instance;
    }

    private SimilarSearchHistoric()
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
        return SIMILAR_HISTORIC;
    }

}
