/*
 * Memoizes autocomplete observables per request, so repeated identical searches get back the same
 * wrapped observable instead of starting a new call. The key is the params hash. Nothing in this
 * class removes entries, so the map grows by one for each distinct query and include pair.
 */
package com.galbelix.homesdk.api.elastic;

import com.galbelix.homesdk.api.base.BaseObservable;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Singleton class that creates and caches RX observables for the different requests from ElasticSearch
 */
public class ObservableElasticCache extends BaseObservable {


    private static ObservableElasticCache instance;

    public static ObservableElasticCache get() {
        if (instance == null) {
            instance = new ObservableElasticCache();
        }
        return instance;
    }

    private Map<Integer, Observable<List<ElasticResult>>> searchObservableCache;

    private ObservableElasticCache() {
        super();
        searchObservableCache = new HashMap<>();
    }

    /**
     * Synchronized so that two threads asking for the same params cannot both create and store an
     * observable.
     */
    public synchronized Observable<List<ElasticResult>> search(final ElasticApiRequestParams params) {
        if (!searchObservableCache.containsKey(params.getHash())) {
            Observable<List<ElasticResult>> observable = ElasticSearch.get().search(params.query, params.include);
            searchObservableCache.put(params.getHash(), commonObservable(observable));
        }
        return searchObservableCache.get(params.getHash());
    }


}
