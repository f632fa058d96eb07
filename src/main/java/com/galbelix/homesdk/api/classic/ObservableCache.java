/*
 * Holds one shared, lazily created instance that hands out Rx observables for catalogue API
 * requests, reusing an observable already stored for the same request parameters instead of
 * building a new call. Every public getter picks a dedicated CacheCache field, fills a few
 * parameter defaults, and passes an ObservableMaker to process; the maker wraps an Api.get() call
 * in commonObservable and runs only when the cache has no entry or a refresh is forced. Entries
 * stored with a non-empty category are also recorded by CacheClassifier, so clearCache can later
 * clear that category across every cache it was stored in. Most getters come as a pair, where the
 * short form passes forceRefresh as false.
 */
package com.galbelix.homesdk.api.classic;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.api.base.BaseObservable;
import com.galbelix.homesdk.model.constant.MediaFormats;
import com.galbelix.homesdk.model.container.ApiResultCatalogReplay;
import com.galbelix.homesdk.model.container.ApiResultCatalogVOD;
import com.galbelix.homesdk.model.container.ApiResultEntityList;
import com.galbelix.homesdk.model.container.ApiResultFeedProductList;
import com.galbelix.homesdk.model.container.ApiResultMergedSearch;
import com.galbelix.homesdk.model.container.ApiResultMovieEdito;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.ApiResultPressReviewList;
import com.galbelix.homesdk.model.container.ApiResultProductionEdito;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.ApiResultSerieEdito;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.ApiResultTvProgram;
import com.galbelix.homesdk.model.container.ApiResultUserReviewList;
import com.galbelix.homesdk.model.container.FeedMedia;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.container.FeedProduction;
import com.galbelix.homesdk.model.container.FeedSeason;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.container.SingleTerm;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.CacheCache;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class ObservableCache extends BaseObservable {
    /**
     * Maps each category name to the caches that have stored entries under it, so a single
     * clearCache call can reach all of them. Both methods synchronize on the classifier itself, so
     * a store cannot interleave with a clear of the map.
     */
    protected class CacheClassifier {
        /**
         * Keyed by category; each list holds the distinct caches that received at least one entry
         * with that category.
         */
        private HashMap<String, ArrayList<CacheCache>> cachesByCategories = new HashMap<>();

        /**
         * Creates the list the first time a category is seen, then adds the cache only if it is
         * not already listed. For example, storing "account" twice for the same cache leaves one
         * element, so clear calls that cache once.
         */
        public synchronized void store(String category, CacheCache cache) {
            ArrayList<CacheCache> data = cachesByCategories.get(category);
            if(data == null) {
                data = new ArrayList<>();
                cachesByCategories.put(category, data);
            }
            if(!data.contains(cache)) {
                data.add(cache);
            }
        }

        /**
         * An unknown category returns at once and touches nothing. Otherwise each listed cache is
         * asked to clear that category, and the whole entry is then dropped. The next store for
         * the category therefore starts a fresh list.
         */
        public synchronized void clear(String category) {
            if(!cachesByCategories.containsKey(category)) {
                return;
            }
            ArrayList<CacheCache> toClear = cachesByCategories.get(category);
            for(CacheCache cache : toClear) {
                cache.clear(category);
            }
            cachesByCategories.remove(category);
        }
    }

    /**
     * Category names usable with the category-aware process overload and with clearCache.
     * Interface fields are implicitly public, static and final.
     */
    public static interface Categories {
        public static String ACCOUNT = "account";
    }

    /**
     * Shared by every cache field below; process feeds it and clearCache drains it.
     */
    private CacheClassifier cacheClassifier = new CacheClassifier();
    private CacheCache<Observable<ApiResultMovieEdito>> movieEditosObservableCache = new CacheCache<Observable<ApiResultMovieEdito>>();
    private CacheCache<Observable<ApiResultSerieEdito>> serieEditosObservableCache = new CacheCache<Observable<ApiResultSerieEdito>>();
    /**
     * Public, unlike its neighbours, so code outside this class can reach the production edito
     * cache directly.
     */
    public CacheCache<Observable<ApiResultProductionEdito>> productionEditosObservableCache = new CacheCache<Observable<ApiResultProductionEdito>>();

    private CacheCache<Observable<ApiResultMovieList>> movieListObservableCache = new CacheCache<Observable<ApiResultMovieList>>();
    private CacheCache<Observable<FeedMovie>> movieObservableCache = new CacheCache<Observable<FeedMovie>>();
    private CacheCache<Observable<FeedSerie>> serieObservableCache = new CacheCache<Observable<FeedSerie>>();

    private CacheCache<Observable<ApiResultSerieList>> serieListObservableCache = new CacheCache<Observable<ApiResultSerieList>>();
    private CacheCache<Observable<FeedSeason>> seasonObservableCache = new CacheCache<Observable<FeedSeason>>();

    /**
     * Backs all three request forms of getProductionList, and it is the only cache the getters
     * here fill with a category.
     */
    private CacheCache<Observable<ApiResultMovieList>> productionListObservableCache = new CacheCache<Observable<ApiResultMovieList>>();

    private CacheCache<Observable<ApiResultSearch>> searchObservable = new CacheCache<Observable<ApiResultSearch>>();
    private CacheCache<Observable<ApiResultMergedSearch>> mergedSearchObservable = new CacheCache<Observable<ApiResultMergedSearch>>();

    private CacheCache<Observable<FeedPerson>> personObservableCache = new CacheCache<Observable<FeedPerson>>();
    private CacheCache<Observable<SingleTerm>> termObservableCache = new CacheCache<Observable<SingleTerm>>();

    private CacheCache<Observable<ApiResultCatalogReplay>> catalogReplayObservableCache = new CacheCache<Observable<ApiResultCatalogReplay>>();
    private CacheCache<Observable<ApiResultCatalogVOD>> catalogVodObservableCache = new CacheCache<Observable<ApiResultCatalogVOD>>();

    /**
     * Protected, so subclasses can use these two caches directly as well as through getPersonList
     * and getProductList.
     */
    protected CacheCache<ApiResultPersonList> personListCacheCache = new CacheCache<ApiResultPersonList>();
    protected CacheCache<ApiResultFeedProductList> productListCacheCache = new CacheCache<ApiResultFeedProductList>();

    private CacheCache<Observable<ApiResultPressReviewList>> reviewPressListObservableCache = new CacheCache<Observable<ApiResultPressReviewList>>();
    private CacheCache<Observable<ApiResultUserReviewList>> reviewUserListObservableCache = new CacheCache<Observable<ApiResultUserReviewList>>();
    private CacheCache<Observable<FeedMedia>> mediaObservableCache = new CacheCache<Observable<FeedMedia>>();

    private CacheCache<Observable<ApiResultEntityList>> entityListObservableCache = new CacheCache<Observable<ApiResultEntityList>>();
    private CacheCache<Observable<ApiResultTerm>> termListObservableCache = new CacheCache<Observable<ApiResultTerm>>();

    private CacheCache<Observable<ApiResultTvProgram>> broadcastListObservableCache = new CacheCache<Observable<ApiResultTvProgram>>();

    /**
     * Private, so instances come only from get().
     */
    private ObservableCache() {}

    private static ObservableCache instance;
    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ObservableCache get() {
        if(instance == null) {
            instance = new ObservableCache();
        }
        return instance;
    }

    /**
     * Delegates with a null category, so the entry is not registered with the classifier and
     * clearCache never reaches it.
     */
    public Observable process(CacheCache cache, GalbelixApiRequestParams params, boolean forceRefresh, ObservableMaker maker) {
        return process(cache, params, forceRefresh, null, maker);
    }

    /**
     * A forced refresh removes the entry for params first, so the contains check that follows
     * misses and a new observable is built and stored. On a hit the stored observable is returned
     * and the maker is never called, so no new API observable is created. On a miss the new
     * observable is stored with the category. If the category is non-empty, this cache is also
     * recorded under it. Null and "" are both treated as no category by TextUtils.isEmpty.
     */
    public Observable process(CacheCache cache, GalbelixApiRequestParams params, boolean forceRefresh, @Nullable String category, ObservableMaker maker) {
        if (forceRefresh)
            cache.remove(params);

        Observable result;
        if (cache.contains(params)) {
            result = cache.get(params);
        } else {
            result = maker.createObservable();
            cache.put(params, result, category);
            if(!TextUtils.isEmpty(category)) {
                cacheClassifier.store(category, cache);
            }
        }
        return result;
    }

    /**
     * Clears the entries of every cache that stored the category, as traced in
     * CacheClassifier.clear. An unknown category does nothing.
     */
    public void clearCache(String category) {
        cacheClassifier.clear(category);
    }

    //Thin handling of cache with results as observables

    public synchronized Observable<ApiResultMovieEdito> getMovieEditos(final GalbelixApiRequestParams params) {
        // Short form; uses the cached observable when one exists.
        return getMovieEditos(params, false);
    }

    public synchronized Observable<ApiResultMovieEdito> getMovieEditos(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The anonymous maker captures the final params, so the request fields are read when
        // createObservable runs on a miss. That is the same moment process stores the result.
        return process(movieEditosObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().movieEdito(params.filter, params.seller, params.editorialtags, params.page));
            }
        });
    }

    public synchronized Observable<ApiResultSerieEdito> getSerieEditos(final GalbelixApiRequestParams params) {
        return getSerieEditos(params, false);
    }

    public synchronized Observable<ApiResultSerieEdito> getSerieEditos(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(serieEditosObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().serieEdito(params.filter, params.seller, params.editorialtags, params.page));
            }
        });
    }

    public synchronized Observable<ApiResultProductionEdito> getProductionEditos(final GalbelixApiRequestParams params) {
        return getProductionEditos(params, false);
    }

    public synchronized Observable<ApiResultProductionEdito> getProductionEditos(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(productionEditosObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // Unlike the movie and serie editos, this call also sends params.order.
                return commonObservable(Api.get().productionEdito(params.filter, params.seller, params.editorialtags, params.page, params.order));
            }
        });
    }

    public synchronized Observable<ApiResultMovieList> getMovieList(final GalbelixApiRequestParams params) {
        return getMovieList(params, false);
    }

    public synchronized Observable<ApiResultMovieList> getMovieList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // Both branches share movieListObservableCache and differ only in whether
        // params.channelGroup is sent to the API. A non-empty channel group picks the longer
        // movielist call.
        return !TextUtils.isEmpty(params.channelGroup) ? process(movieListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // params.term fills exactly one of two arguments. If Term.isGender(term) is true,
                // it goes in the third slot and the fifth is null. Otherwise the third is null and
                // the term goes in the fifth.
                return commonObservable(Api.get().movielist(params.filter, params.seller, Term.isGender(params.term) ? params.term : null, params.order, !Term.isGender(params.term) ? params.term : null, params.free, params.channelGroup, params.page));
            }
        }) : process(movieListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().movielist(params.filter, params.seller, Term.isGender(params.term) ? params.term : null, params.order, !Term.isGender(params.term) ? params.term : null, params.free, params.page));
            }
        });
    }

    /**
     * Builds fresh parameters with the production code and replay set to 1, then routes to
     * getMovie or getSerie by the runtime type. The result is cast through Observable<?> to the
     * common FeedProduction type. Any production that is neither Movie nor Serie yields null, so
     * callers must check for it.
     */
    public synchronized Observable<FeedProduction> getProduction(final Production production) {
        GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();
        galbelixApiRequestParams.code = production.getCode();
        galbelixApiRequestParams.replay = 1;
        if(production instanceof Movie) {
            return (Observable<FeedProduction>) (Observable<?>) getMovie(galbelixApiRequestParams);
        } else if(production instanceof Serie) {
            return (Observable<FeedProduction>) (Observable<?>) getSerie(galbelixApiRequestParams);
        }
        return null;
    }

    public synchronized Observable<FeedMovie> getMovie(final GalbelixApiRequestParams params) {
        return getMovie(params,  false);
    }

    public synchronized Observable<FeedMovie> getMovie(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The default media format is written into params before process runs. The cached entry
        // and the request therefore both use the filled-in value, and the caller's params object
        // is changed.
        if (TextUtils.isEmpty(params.mediaFormat)) {params.mediaFormat = MediaFormats.getStandardMediaFormat();}
        return process(movieObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // getProfile falls back to "large" when params.profile is null. params.replay is
                // passed as given, so it is 1 when this is reached through getProduction.
                return commonObservable(Api.get().movie(params.code, params.mediaFormat, getProfile(params), params.replay));
            }
        });
    }

    public synchronized Observable<FeedSerie> getSerie(final GalbelixApiRequestParams params) {
        return getSerie(params, false);
    }

    public synchronized Observable<FeedSerie> getSerie(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The same media format default as getMovie, written into the caller's params before the
        // cache lookup.
        if (TextUtils.isEmpty(params.mediaFormat)) {params.mediaFormat = MediaFormats.getStandardMediaFormat();}
        return process(serieObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().serie(params.code, params.mediaFormat, getProfile(params), params.replay));
            }
        });
    }

    public synchronized Observable<ApiResultSerieList> getSerieList(final GalbelixApiRequestParams params) {
        return getSerieList(params, false);
    }

    public synchronized Observable<ApiResultSerieList> getSerieList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // Mirrors getMovieList. The channel group decides which tvserieslist overload is used, and
        // params.term is split between the two term arguments by Term.isGender.
        return !TextUtils.isEmpty(params.channelGroup) ? process(serieListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().tvserieslist(params.filter, params.seller, Term.isGender(params.term) ? params.term : null, params.order, !Term.isGender(params.term) ? params.term : null, params.free, params.channelGroup, params.page));
            }
        }) : process(serieListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().tvserieslist(params.filter, params.seller, Term.isGender(params.term) ? params.term : null, params.order, !Term.isGender(params.term) ? params.term : null, params.free, params.page));
            }
        });
    }

    public synchronized Observable<FeedSeason> getSeason(final GalbelixApiRequestParams params) {
        return getSeason(params, false);
    }

    public synchronized Observable<FeedSeason> getSeason(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The media format is defaulted here too, but unlike movie and serie the season request
        // carries no replay value.
        if (TextUtils.isEmpty(params.mediaFormat)) {params.mediaFormat = MediaFormats.getStandardMediaFormat();}
        return process(seasonObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().season(params.code, params.mediaFormat, getProfile(params)));
            }
        });
    }

    public synchronized Observable<ApiResultProductionList> getProductionList(final GalbelixApiRequestParams params) {
        // Passes a null category, so this form never registers with the classifier.
        return getProductionList(params, false, null);
    }

    public synchronized Observable<ApiResultProductionList> getProductionList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return getProductionList(params, forceRefresh, null);
    }

    public synchronized Observable<ApiResultProductionList> getProductionList(final GalbelixApiRequestParams params, boolean forceRefresh, String category) {
        // Three request shapes share one cache. If both movieIds and seriesIds are empty, a
        // non-empty channelGroup selects the channel variant and otherwise the plain variant is
        // used. If either id list is set, the id variant is used and channelGroup is ignored.
        return (TextUtils.isEmpty(params.movieIds) && TextUtils.isEmpty(params.seriesIds)) ?
                (!TextUtils.isEmpty(params.channelGroup) ? process(productionListObservableCache, params, forceRefresh, category, new ObservableMaker() {
                    @Override
                    public Observable createObservable() {
                        // Only the non-gender form of params.term is forwarded; a gender term
                        // becomes null. The page comes before the term in this API's argument
                        // order.
                        return commonObservable(Api.get().productionList(params.filter, params.seller, params.page, (!Term.isGender(params.term) ? params.term : null), params.order, params.channelGroup));
                    }
                }) : process(productionListObservableCache, params, forceRefresh, category, new ObservableMaker() {
                    @Override
                    public Observable createObservable() {
                        return commonObservable(Api.get().productionList(params.filter, params.seller, params.page, (!Term.isGender(params.term) ? params.term : null), params.order));
                    }
                })) : process(productionListObservableCache, params, forceRefresh, category, new ObservableMaker() {
                    @Override
                    public Observable createObservable() {
                        return commonObservable(Api.get().productionList(params.filter, params.seller, params.page, (!Term.isGender(params.term) ? params.term : null), params.order, params.movieIds, params.seriesIds));
                    }
                });
    }

    public synchronized Observable<ApiResultSearch> getSearch(final GalbelixApiRequestParams params) {
        return getSearch(params, false);
    }

    public synchronized Observable<ApiResultSearch> getSearch(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // Plain search and merged search keep separate caches, so the same params can hold one
        // observable in each.
        return process(searchObservable, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().search(params.filter, params.query, params.page));
            }
        });
    }

    public synchronized Observable<ApiResultMergedSearch> getMergedSearch(final GalbelixApiRequestParams params) {
        return getMergedSearch(params, false);
    }

    public synchronized Observable<ApiResultMergedSearch> getMergedSearch(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(mergedSearchObservable, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().mergedSearch(params.filter, params.query, params.page));
            }
        });
    }

    public synchronized Observable<FeedPerson> getPerson(final GalbelixApiRequestParams params) {
        return getPerson(params, false);
    }

    public synchronized Observable<FeedPerson> getPerson(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The media format is defaulted before lookup, as in getMovie.
        if (TextUtils.isEmpty(params.mediaFormat)) {params.mediaFormat = MediaFormats.getStandardMediaFormat();}
        return process(personObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // The seller overload is used only when params.seller is non-empty; a null or ""
                // seller uses the shorter person call.
                Observable person = TextUtils.isEmpty(params.seller) ? Api.get().person(params.code, params.mediaFormat, getProfile(params)) : Api.get().person(params.code, params.mediaFormat, getProfile(params), params.seller);
                return commonObservable(person);
            }
        });
    }

    public synchronized Observable<SingleTerm> getTerm(final GalbelixApiRequestParams params) {
        return getTerm(params, false);
    }

    public synchronized Observable<SingleTerm> getTerm(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(termObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // The isGender flag is sent as 1 or 0 through getBoolean.
                return commonObservable(Api.get().term(params.code, getBoolean(params.isGender)));
            }
        });
    }

    /**
     * Uses a new, empty params object on every call and never forces a refresh, so this method
     * cannot replace the first stored replay catalogue observable.
     */
    public synchronized Observable<ApiResultCatalogReplay> getCatalogReplay() {
        final GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        return process(catalogReplayObservableCache, params, false, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().catalogsReplay());
            }
        });
    }

    /**
     * Has no forceRefresh overload. Entries differ only by the params passed in, and only
     * params.catalogs reaches the API.
     */
    public synchronized Observable<ApiResultCatalogVOD> getCatalogVOD(final GalbelixApiRequestParams params) {
        return process(catalogVodObservableCache, params, false, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().catalogsVOD(params.catalogs));
            }
        });
    }

    public synchronized Observable<ApiResultPersonList> getPersonList(final GalbelixApiRequestParams params) {
        return getPersonList(params, false);
    }

    public synchronized Observable<ApiResultPersonList> getPersonList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // Uses the protected personListCacheCache rather than a private observable field.
        return process(personListCacheCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().personlist(params.filter, params.page));
            }
        });
    }

    public synchronized Observable<ApiResultFeedProductList> getProductList(final GalbelixApiRequestParams params) {
        return getProductList(params, false);
    }

    public synchronized Observable<ApiResultFeedProductList> getProductList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(productListCacheCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // Only subject, type and seller are forwarded; paging and filter fields in params
                // are ignored by this request.
                return commonObservable(Api.get().productList(params.subject, params.type, params.seller));
            }
        });
    }

    public synchronized Observable<ApiResultPressReviewList> getPressReviewList(final GalbelixApiRequestParams params) {
        return getPressReviewList(params, false);
    }

    public synchronized Observable<ApiResultPressReviewList> getPressReviewList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // Press and user review lists take the same four arguments but use separate caches and
        // separate API calls.
        return process(reviewPressListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().pressReviewlist(params.filter, params.order, params.subject, params.page));
            }
        });
    }

    public synchronized Observable<ApiResultUserReviewList> getUserReviewList(final GalbelixApiRequestParams params) {
        return getUserReviewList(params, false);
    }

    public synchronized Observable<ApiResultUserReviewList> getUserReviewList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(reviewUserListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().userReviewlist(params.filter, params.order, params.subject, params.page));
            }
        });
    }

    public synchronized Observable<FeedMedia> getMedia(final GalbelixApiRequestParams params) {
        return getMedia(params, false);
    }

    public synchronized Observable<FeedMedia> getMedia(final GalbelixApiRequestParams params, boolean forceRefresh) {
        // The media format is defaulted before lookup; no profile is sent for media.
        if (TextUtils.isEmpty(params.mediaFormat)) {params.mediaFormat = MediaFormats.getStandardMediaFormat();}
        return process(mediaObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().media(params.code, params.mediaFormat));
            }
        });
    }

    public synchronized Observable<ApiResultEntityList> getEntityList(final GalbelixApiRequestParams params) {
        return getEntityList(params, false);
    }

    public synchronized Observable<ApiResultEntityList> getEntityList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(entityListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // Only params.seller reaches the API.
                return commonObservable(Api.get().entitylist(params.seller));
            }
        });
    }

    public synchronized Observable<ApiResultTerm> getTermList(final GalbelixApiRequestParams params) {
        return getTermList(params, false);
    }

    public synchronized Observable<ApiResultTerm> getTermList(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(termListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                // Also serves getPeriodList and getPlacesList, which build their own params and so
                // share termListObservableCache with direct callers.
                return commonObservable(Api.get().termlist(params.filter, params.type, params.term, params.seller));
            }
        });
    }

    public synchronized Observable<ApiResultTerm> getPeriodList() {
        return getPeriodList(false);
    }

    /**
     * Builds new params holding only the period filter. Equal calls therefore keep reusing one
     * entry unless forceRefresh is set.
     */
    public synchronized Observable<ApiResultTerm> getPeriodList(boolean forceRefresh) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = "tag:130004"; // période
        return getTermList(params, forceRefresh);
    }

    public synchronized Observable<ApiResultTerm> getPlacesList(ProductionType productionType, String seller) {
        return getPlacesList(productionType, seller, false);
    }

    /**
     * MOVIE maps to type "movie" and SERIES to "tvseries". A null productionType, or any other
     * value, leaves type unset. The seller is copied only when non-empty.
     */
    public synchronized Observable<ApiResultTerm> getPlacesList(ProductionType productionType, String seller, boolean forceRefresh) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = "tag:130005"; //lieux
        if (productionType != null) {
            if (productionType.equals(ProductionType.MOVIE))
                params.type = "movie";
            else if (productionType.equals(ProductionType.SERIES))
                params.type = "tvseries";
        }
        if (!TextUtils.isEmpty(seller))
            params.seller = seller;
        return getTermList(params, forceRefresh);
    }

    public synchronized Observable<ApiResultTvProgram> getTvProgram(final GalbelixApiRequestParams params) {
        return getTvProgram(params, false);
    }

    /**
     * Forwards paging, show filters, ordering, time window and channel group to tvProgram in the
     * order that call takes them.
     */
    public synchronized Observable<ApiResultTvProgram> getTvProgram(final GalbelixApiRequestParams params, boolean forceRefresh) {
        return process(broadcastListObservableCache, params, forceRefresh, new ObservableMaker() {
            @Override
            public Observable createObservable() {
                return commonObservable(Api.get().tvProgram(params.page, params.onshow, params.showtype, params.order, params.time, params.span, params.startin, params.channelGroup));
            }
        });
    }

    /**
     * Only null falls back to "large"; an empty string is passed through unchanged.
     */
    protected String getProfile(GalbelixApiRequestParams params) {
        return params.profile == null ? "large" : params.profile;
    }

    /**
     * Encodes a boolean as 1 for true and 0 for false, the form the term request takes.
     */
    protected int getBoolean(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Defers building the API observable, so process can call createObservable only on a cache
     * miss.
     */
    private interface ObservableMaker {
        public Observable createObservable();
    }
}
