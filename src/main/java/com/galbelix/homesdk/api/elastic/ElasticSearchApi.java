/*
 * Declares the autocomplete endpoint, which sends the query as q and the comma-joined include
 * types as include; Retrofit leaves out a parameter whose value is null.
 */
package com.galbelix.homesdk.api.elastic;

import com.galbelix.homesdk.model.object.elastic.ElasticResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * ElasticSearch Retrofit API
 */
public interface ElasticSearchApi {

    @GET("autocomplete")
    Observable<List<ElasticResult>> search(@Query("q") String query,
                                           @Query("include") String include);
}
