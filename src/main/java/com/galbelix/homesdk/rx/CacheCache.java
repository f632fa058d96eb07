/*
 * Caches observables keyed by the request params hash in two tiers. put stores the raw observable
 * in a temporary tier and subscribes to it. The first emitted value moves a cache() wrapper into
 * the definitive tier with a timestamp in seconds, while an error drops the temporary entry. get
 * prefers an unexpired definitive entry and falls back to the temporary one. Optional categories
 * group hashes so that clear(category) removes them together.
 */
package com.galbelix.homesdk.rx;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class CacheCache<T> {
    /**
     * 60 × 30 = 1800 seconds, i.e. thirty minutes.
     */
    public final static int DEFAULT_EXPIRATION_TIME = 60 * 30; // In seconds

    private SparseArray<Observable<T>> definitiveCache;
    private SparseArray<Observable<T>> temporaryCache;
    /**
     * Seconds since the epoch at which each hash entered the definitive tier; hasExpired reads it.
     */
    private SparseArray<Long> cachedTimes;
    /**
     * Maps a category to the hashes put under it; putting the same params twice under one category
     * adds the hash twice.
     */
    private HashMap<String, ArrayList<Integer>> categorizedRequests;
    private int expirationTime;

    public CacheCache() {
        this(DEFAULT_EXPIRATION_TIME);
    }

    public CacheCache(int expirationTime) {
        definitiveCache = new SparseArray<>();
        temporaryCache = new SparseArray<>();
        cachedTimes = new SparseArray<>();
        categorizedRequests = new HashMap<>();
        this.expirationTime = expirationTime;
    }

    public boolean contains(final GalbelixApiRequestParams params) {
        return get(params) != null;
    }

    @Nullable
    public Observable<T> get(final GalbelixApiRequestParams params)
    {
        // Two different params with the same hash share a single entry.
        final int paramsHash = params.getHash();
        Observable<T> result = definitiveCache.get(paramsHash);

        // An expired definitive entry is ignored, not removed. With the default 1800 s, an entry
        // cached at 1000 s is skipped at 2801 s, and get then falls back to the temporary tier.
        if(result != null && hasExpired(params))
        {
            result = null;
        }

        if(result == null)
        {
            result = temporaryCache.get(paramsHash);
        }

        return result;
    }

    public synchronized void put(final GalbelixApiRequestParams params, final Observable<T> observable, @Nullable String category) {
        final int paramsHash = params.getHash();
        temporaryCache.put(paramsHash, observable);
        // Subscribing here makes the cache itself consume the observable. Because BaseSubscriber
        // routes an ApiError that reports an error to error(), such a value removes the temporary
        // entry instead of promoting it.
        observable.subscribe(new BaseSubscriber<T>() {
            @Override
            public void error(Throwable e) {
                temporaryCache.remove(paramsHash);
            }

            @Override
            public void next(T sucessValue) {
                // Runs for every emitted value, so each emission rewraps the observable and resets
                // its timestamp.
                cacheDefinitiveResult(paramsHash, observable);
            }
        });

        if (category != null) {
            categorize(category, paramsHash);
        }
    }

    private synchronized void cacheDefinitiveResult(final int paramsHash,
                                                    final Observable<T> observable) {
        // cache() wraps the original observable so that later subscribers share one replayed run.
        definitiveCache.put(paramsHash, observable.cache());
        temporaryCache.remove(paramsHash);
        cachedTimes.put(paramsHash, System.currentTimeMillis() / 1000);
    }

    public synchronized void clear(String category) {
        ArrayList<Integer> categoryArray = categorizedRequests.get(category);
        if (categoryArray != null) {
            for (Integer i : categoryArray) {
                remove(i);
            }

            categorizedRequests.remove(category);
        }
    }

    public synchronized void remove(GalbelixApiRequestParams params) {
        remove(params.getHash());
    }

    private synchronized void remove(final int paramsHash) {
        definitiveCache.remove(paramsHash);
        temporaryCache.remove(paramsHash);
        cachedTimes.remove(paramsHash);
    }

    private boolean hasExpired(GalbelixApiRequestParams params) {
        final int paramsHash = params.getHash();
        Long cachedTime = cachedTimes.get(paramsHash);
        long now = System.currentTimeMillis() / 1000;
        // A hash with no timestamp never counts as expired, and the comparison is strict, so an
        // age of exactly expirationTime seconds is still valid.
        return cachedTime != null && (now - cachedTime) > expirationTime;
    }

    private void categorize(String category, int requestHash) {
        // Creates the category's list on first use, so the add below always finds one.
        if (!categorizedRequests.containsKey(category)) {
            categorizedRequests.put(category, new ArrayList<Integer>());
        }

        categorizedRequests.get(category).add(requestHash);
    }
}
