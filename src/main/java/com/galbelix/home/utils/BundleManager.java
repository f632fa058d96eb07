/*
 * Wraps a Bundle of screen arguments behind typed pairs of methods: each attach method writes one
 * value under a private string key and returns the same manager so calls chain, and the matching
 * extract method reads that key back. Model objects travel as Parcelables, type constants as
 * Serializables cast on read, and codes, titles and queries as plain strings. All methods act on
 * the Bundle returned by getBundle from the base class, so writes and reads on one manager share
 * it. createBundle and extractActivityParams convert between an ActivityParams object and a subset
 * of these entries.
 */
package com.galbelix.home.utils;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.activities.home.HomeActivityParams;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.star.StarActivityParams;
import com.galbelix.home.fragments.authentication.signin.SignInFragment;
import com.galbelix.home.model.ActivityParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.map.TermProduction;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.UserReview;
import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.galbelix.homesdk.model.utils.search.SearchResultMovie;
import com.galbelix.homesdk.model.utils.search.SearchResultSerie;
import com.galbelix.homesdk.model.utils.search.SearchResultStar;
import com.galbelix.homesdk.model.utils.search.SearchResultTerm;
import com.gardenor.util.bundle.BaseBundleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes itself as the base class's type argument; every attach method here returns this, so a
 * chain of attach calls can end in into(bundle), as createBundle does.
 */
public class BundleManager extends BaseBundleManager<BundleManager> {

    /**
     * These two keys are upper-case while most others are lower-case; Bundle keys match exactly,
     * so any code reading an entry by its raw string must use the same case.
     */
    private static final String ARG_PRODUCTION_CODE = "ARG_PRODUCTION_CODE";

    private static final String ARG_FROM_FAVORITE = "ARG_FROM_FAVORITE";

    private static final String ARG_MOVIE_CODE = "arg_movie_code";

    private static final String ARG_PRODUCTION_TYPE = "arg_production_type";

    private static final String ARG_MEDIA_CODE = "arg_media_code";

    private static final String ARG_MEDIA = "arg_media";

    private static final String ARG_SERIE_CODE = "arg_serie_code";

    private static final String ARG_TERM_CODE = "arg_term_code";

    private static final String ARG_SEASON_CODE = "arg_season_code";

    private static final String ARG_MOVIE_LIST = "arg_movie_list";

    /**
     * ARG_BOOLEAN, ARG_INTEGER and ARG_STRING are general-purpose slots with no meaning of their
     * own: a bundle holds at most one value in each, and attaching the same kind again replaces
     * the earlier value.
     */
    private static final String ARG_BOOLEAN = "arg_boolean";

    private static final String ARG_INTEGER = "arg_integer";

    private static final String ARG_STRING = "arg_string";

    private static final String ARG_URI = "arg_uri";

    private static final String ARG_ACCOUNT = "arg_account";

    private static final String ARG_PERSON_CODE = "arg_person_code";

    private static final String ARG_TERM_PRODUCTION = "arg_term_production";

    private static final String ARG_PRODUCTION = "arg_production";

    /**
     * Kept apart from ARG_PRODUCTION so a bundle can carry a Production and a CollectionProduction
     * at once without one overwriting the other.
     */
    private static final String ARG_STORED_PRODUCTION = "arg_stored_production";

    private static final String ARG_SERIE = "arg_serie";

    private static final String ARG_SEASON = "arg_season";

    private static final String ARG_MOVIE = "arg_movie";

    private static final String ARG_TERM = "arg_term";

    private static final String ARG_PERSON = "arg_person";

    private static final String ARG_CATALOG_CODE = "arg_catalog_code";

    /**
     * Key under which attachCatalog stores the Catalog and extractCatalog reads it back.
     */
    private static final String ARG_VOD_PROVIDER = "arg_vod_provider";

    private static final String ARG_SEARCH_FILTER = "arg_search_filter";

    private static final String ARG_QUERY = "arg_query";

    private static final String ARG_SEARCH_RESULT_TERM = "arg_search_result_term";

    private static final String ARG_SEARCH_RESULT_STAR = "arg_search_result_star";

    private static final String ARG_SEARCH_RESULT_SERIE = "arg_search_result_serie";

    private static final String ARG_SEARCH_RESULT_MOVIE = "arg_search_result_movie";

    private static final String ARG_PRODUCTION_LIST_FILTER = "arg_production_list_filter";

    /**
     * Separate from ARG_PRODUCTION_LIST_ORDER, though both hold a ProductionListOrderType, so the
     * two orders can be set independently in one bundle.
     */
    private static final String ARG_EXCLUDED_MEDIA_LIST_ORDER = "arg_excluded_media_list_order";

    private static final String ARG_LAUNCH_PARAMS = "arg_launch_params";

    private static final String ARG_PRODUCTION_LIST_ORDER = "arg_production_list_order";

    private static final String ARG_POSTER_URL = "arg_poster_url";

    /**
     * Key for the UserCriticKind value; its string is arg_critic_kind.
     */
    private static final String ARG_CRITIC_KING = "arg_critic_kind";

    private static final String ARG_USER_REVIEW = "arg_user_review";

    private static final String ARG_SIGN_IN_TYPE = "arg_sign_in_type";

    private static final String ARG_OPINION_MODEL = "arg_opinion_model";

    private static final String ARG_ACTIVITY_TITLE = "arg_activity_title";

    private static final String ARG_FAVORITE_LIST_TYPE = "arg_favorite_list_type";

    private static final String ARG_STAR_ACTIVITY_PARAMS = "arg_star_activity_params";

    private static final String ARG_HOME_TABS = "arg_home_tabs";

    private static final String ARG_FROM_ID = "arg_from_id";

    private static final String ARG_HOME_ACTIVITY_PARAMS = "arg_home_activity_params";

    private static final String ARG_SMART_NATIVE_CARD_RESPONSE = "ARG_SMART_NATIVE_CARD_RESPONSE";

    public BundleManager attachSmartNativeCardResponse(SmartResponse response) {
        // A null response is stored as a null entry, and extractSmartNativeCardResponse then
        // returns null, just as when nothing was attached.
        getBundle().putParcelable(ARG_SMART_NATIVE_CARD_RESPONSE, response);
        return this;
    }

    public SmartResponse extractSmartNativeCardResponse() {
        return getBundle().getParcelable(ARG_SMART_NATIVE_CARD_RESPONSE);
    }

    /**
     * A null code is stored as a null entry, and extractProductionCode then returns null.
     */
    public BundleManager attachProductionCode(String productionCode) {
        getBundle().putString(ARG_PRODUCTION_CODE, productionCode);
        return this;
    }

    public String extractProductionCode() {
        return getBundle().getString(ARG_PRODUCTION_CODE);
    }

    public BundleManager attachFromFavorite(boolean fromFavorite) {
        getBundle().putBoolean(ARG_FROM_FAVORITE,fromFavorite);
        return this;
    }

    public boolean extractFromFavorite() {
        // Falls back to false when the flag was never attached, so absence and an explicit false
        // read the same.
        return getBundle().getBoolean(ARG_FROM_FAVORITE, false);
    }

    public BundleManager attachPersonCode(String personCode) {
        // Stored through putSerializable but read back with getString; this works because the
        // stored object is a String, and the serie and movie codes use the same pairing.
        getBundle().putSerializable(ARG_PERSON_CODE, personCode);
        return this;
    }

    public String extractPersonCode() {
        return getBundle().getString(ARG_PERSON_CODE);
    }

    public BundleManager attachSerieCode(String serieCode) {
        getBundle().putSerializable(ARG_SERIE_CODE, serieCode);
        return this;
    }

    public String extractSerieCode() {
        return  getBundle().getString(ARG_SERIE_CODE);
    }

    public BundleManager attachMovieCode(String movieCode) {
        getBundle().putSerializable(ARG_MOVIE_CODE, movieCode);
        return this;
    }

    public String extractMovieCode() {
        return getBundle().getString(ARG_MOVIE_CODE);
    }

    public BundleManager attachSignInType(SignInFragment.SignInType signInType) {
        getBundle().putSerializable(ARG_SIGN_IN_TYPE, signInType);
        return this;
    }

    public SignInFragment.SignInType extractSignInType() {
        // A missing key yields null, which the cast passes through; a value of another type under
        // this key would make the cast throw ClassCastException.
        return (SignInFragment.SignInType) getBundle().getSerializable(ARG_SIGN_IN_TYPE);
    }

    public BundleManager attachHomeActivityParams(HomeActivityParams params) {
        getBundle().putParcelable(ARG_HOME_ACTIVITY_PARAMS, params);
        return this;
    }

    public HomeActivityParams extractHomeActivityParams() {
        // Returns null when no params were attached, since getParcelable yields null for a missing
        // key.
        return (HomeActivityParams) getBundle().getParcelable(ARG_HOME_ACTIVITY_PARAMS);
    }

    /**
     * Declared here among the methods but used like the constants above, only by the collection
     * content type pair.
     */
    private static final String ARG_COLLECTION_CONTENT_TYPE = "arg_collection_content_type";

    public BundleManager attachCollectionContentType(CollectionContentType collectionContentType){
        getBundle().putSerializable(ARG_COLLECTION_CONTENT_TYPE,collectionContentType);
        return this;
    }

    public CollectionContentType extractCollectionContentType(){
        return (CollectionContentType) getBundle().getSerializable(ARG_COLLECTION_CONTENT_TYPE);
    }

    public BundleManager attachCatalogCode(String catalogCode){
        getBundle().putString(ARG_CATALOG_CODE,catalogCode);
        return this;
    }

    public String extractCatalogCode(){
        return getBundle().getString(ARG_CATALOG_CODE);
    }

    public BundleManager attachTermCode(@NonNull String term) {
        getBundle().putString(ARG_TERM_CODE, term);
        return this;
    }

    public String extractTermCode() {
        return getBundle().getString(ARG_TERM_CODE);
    }

    public BundleManager attachHomeTabs(BottomNavbar.HomeTabs selectedHomeTab) {
        // Stores the tab as a Serializable; extractHomeTabs casts it back and returns null when no
        // tab was attached.
        getBundle().putSerializable(ARG_HOME_TABS, selectedHomeTab);
        return this;
    }

    public BottomNavbar.HomeTabs extractHomeTabs() {
        return (BottomNavbar.HomeTabs) getBundle().getSerializable(ARG_HOME_TABS);
    }

    public BundleManager attachStarActivityParams(@NonNull StarActivityParams params) {
        getBundle().putParcelable(ARG_STAR_ACTIVITY_PARAMS, params);
        return this;
    }

    @Nullable
    public StarActivityParams extractStarActivityParams() {
        return getBundle().getParcelable(ARG_STAR_ACTIVITY_PARAMS);
    }

    public BundleManager attachFavoriteListType(@NonNull FavoriteListType type) {
        getBundle().putSerializable(ARG_FAVORITE_LIST_TYPE, type);
        return this;
    }

    @Nullable
    public FavoriteListType extractFavoriteListType() {
        return (FavoriteListType) getBundle().getSerializable(ARG_FAVORITE_LIST_TYPE);
    }


    public BundleManager attachActivityTitle(@NonNull String activityTitle) {
        getBundle().putString(ARG_ACTIVITY_TITLE, activityTitle);
        return this;
    }

    @Nullable
    public String extractActivityTitle() {
        return getBundle().getString(ARG_ACTIVITY_TITLE);
    }

    public BundleManager attachOpinionModel(@NonNull OpinionModel model) {
        getBundle().putParcelable(ARG_OPINION_MODEL, model);
        return this;
    }

    @Nullable
    public OpinionModel extractOpinionModel() {
        return getBundle().getParcelable(ARG_OPINION_MODEL);
    }

    public BundleManager attachTermProduction(@NonNull TermProduction production) {
        getBundle().putParcelable(ARG_TERM_PRODUCTION, production);
        return this;
    }

    @Nullable
    public TermProduction extractTermProduction() {
        return getBundle().getParcelable(ARG_TERM_PRODUCTION);
    }

    public BundleManager attachProduction(@NonNull Production production) {
        getBundle().putParcelable(ARG_PRODUCTION, production);
        return this;
    }


    @Nullable
    public Production extractProduction() {
        return getBundle().getParcelable(ARG_PRODUCTION);
    }

    public BundleManager attachStoredProduction(@NonNull CollectionProduction production) {
        getBundle().putParcelable(ARG_STORED_PRODUCTION, production);
        return this;
    }


    @Nullable
    public CollectionProduction extractStoredProduction() {
        return getBundle().getParcelable(ARG_STORED_PRODUCTION);
    }

    public BundleManager attachProductionType(ProductionType productionType) {
        getBundle().putSerializable(ARG_PRODUCTION_TYPE, productionType);
        return this;
    }

    @Nullable
    public ProductionType extractProductionType() {
        return (ProductionType) getBundle().getSerializable(ARG_PRODUCTION_TYPE);
    }

    public BundleManager attachSearchFilters(@NonNull SearchFilters searchFilters) {
        // Search filters are stored as a Serializable and cast back by extractSearchFilters; the
        // query string lives under its own key.
        getBundle().putSerializable(ARG_SEARCH_FILTER, searchFilters);
        return this;
    }

    @Nullable
    public SearchFilters extractSearchFilters() {
        return (SearchFilters) getBundle().getSerializable(ARG_SEARCH_FILTER);
    }

    public BundleManager attachQuery(@NonNull String query) {
        getBundle().putString(ARG_QUERY, query);
        return this;
    }

    @Nullable
    public String extractQuery() {
        return getBundle().getString(ARG_QUERY);
    }

    public BundleManager attachSearchResultTerm(@NonNull SearchResultTerm searchResultTerm) {
        // Each search result kind (term, star, serie, movie) has its own key, so one bundle can
        // carry several results of different kinds.
        getBundle().putParcelable(ARG_SEARCH_RESULT_TERM, searchResultTerm);
        return this;
    }

    @Nullable
    public SearchResultTerm extractSearchResultTerm() {
        return getBundle().getParcelable(ARG_SEARCH_RESULT_TERM);
    }

    public BundleManager attachSearchResultStar(@NonNull SearchResultStar searchResultStar) {
        getBundle().putParcelable(ARG_SEARCH_RESULT_STAR, searchResultStar);
        return this;
    }

    @Nullable
    public SearchResultStar extractSearchResultStar() {
        return getBundle().getParcelable(ARG_SEARCH_RESULT_STAR);
    }

    public BundleManager attachSearchResultSerie(@NonNull SearchResultSerie searchResultSerie) {
        getBundle().putParcelable(ARG_SEARCH_RESULT_SERIE, searchResultSerie);
        return this;
    }

    @Nullable
    public SearchResultSerie extractSearchResultSerie() {
        return getBundle().getParcelable(ARG_SEARCH_RESULT_SERIE);
    }

    public BundleManager attachSearchResultMovie(@NonNull SearchResultMovie searchResultMovie) {
        getBundle().putParcelable(ARG_SEARCH_RESULT_MOVIE, searchResultMovie);
        return this;
    }

    @Nullable
    public SearchResultMovie extractSearchResultMovie() {
        return getBundle().getParcelable(ARG_SEARCH_RESULT_MOVIE);
    }

    /**
     * Takes an ArrayList rather than a List because putParcelableArrayList only accepts ArrayList;
     * the extractor hands it back typed as List.
     */
    public BundleManager attachMovieList(@NonNull ArrayList<Movie> moviesList) {
        getBundle().putParcelableArrayList(ARG_MOVIE_LIST, moviesList);
        return this;
    }

    @Nullable
    public List<Movie> extractMovieList() {
        return getBundle().getParcelableArrayList(ARG_MOVIE_LIST);
    }

    public BundleManager attachLaunchParams(@NonNull ActivityParams params) {
        // Launch params are a whole ActivityParams Parcelable under ARG_LAUNCH_PARAMS, separate
        // from the individual entries that createBundle writes.
        getBundle().putParcelable(ARG_LAUNCH_PARAMS, params);
        return this;
    }

    @Nullable
    public ActivityParams extractLaunchParams() {
        return getBundle().getParcelable(ARG_LAUNCH_PARAMS);
    }

    public BundleManager attachMedia(@NonNull Media media) {
        // The Media object and its code have separate keys; attaching one neither fills nor clears
        // the other.
        getBundle().putParcelable(ARG_MEDIA, media);
        return this;
    }

    @Nullable
    public Media extractMedia() {
        return getBundle().getParcelable(ARG_MEDIA);
    }

    public BundleManager attachMediaCode(@NonNull String mediaCode) {
        getBundle().putString(ARG_MEDIA_CODE, mediaCode);
        return this;
    }

    @Nullable
    public String extractMediaCode() {
        return getBundle().getString(ARG_MEDIA_CODE);
    }

    public BundleManager attachBoolean(@NonNull boolean extra) {
        getBundle().putBoolean(ARG_BOOLEAN, extra);
        return this;
    }

    @Nullable
    public Boolean extractBoolean() {
        // Checking containsKey first gives callers three states: null when nothing was attached,
        // otherwise the stored true or false; getBoolean alone would report a missing value as
        // false.
        if (!getBundle().containsKey(ARG_BOOLEAN)) {
            return null;
        }
        return getBundle().getBoolean(ARG_BOOLEAN);
    }

    public BundleManager attachProductionListFilter(@NonNull ProductionListFiltersType listFilters) {
        getBundle().putSerializable(ARG_PRODUCTION_LIST_FILTER, listFilters);
        return this;
    }

    @Nullable
    public ProductionListFiltersType extractProductionListFilter() {
        return (ProductionListFiltersType) getBundle().getSerializable(ARG_PRODUCTION_LIST_FILTER);
    }

    public BundleManager attachProductionListOrder(ProductionListOrderType listOrder) {
        // Not marked @NonNull: a null order is stored as a null entry and read back as null.
        getBundle().putSerializable(ARG_PRODUCTION_LIST_ORDER, listOrder);
        return this;
    }

    @Nullable
    public ProductionListOrderType extractProductionListOrder() {
        return (ProductionListOrderType) getBundle().getSerializable(ARG_PRODUCTION_LIST_ORDER);
    }


    public BundleManager attachExcludedMediaListOrder(ProductionListOrderType listOrder) {
        getBundle().putSerializable(ARG_EXCLUDED_MEDIA_LIST_ORDER, listOrder);
        return this;
    }

    @Nullable
    public ProductionListOrderType extractExcludedMediaListOrder() {
        return (ProductionListOrderType) getBundle().getSerializable(ARG_EXCLUDED_MEDIA_LIST_ORDER);
    }

    public BundleManager attachPosterUrl(@NonNull String serieImage) {
        getBundle().putString(ARG_POSTER_URL, serieImage);
        return this;
    }

    @Nullable
    public String extractPosterUrl() {
        return getBundle().getString(ARG_POSTER_URL);
    }

    public BundleManager attachSerie(@NonNull Serie serie) {
        // Serie, Season, Movie, Term and Person objects each use their own Parcelable key, apart
        // from the code strings kept for the same kinds of entity.
        getBundle().putParcelable(ARG_SERIE, serie);
        return this;
    }

    @Nullable
    public Serie extractSerie() {
        return getBundle().getParcelable(ARG_SERIE);
    }

    public BundleManager attachUserCriticKind(@NonNull UserCriticKind userCriticKind) {
        getBundle().putSerializable(ARG_CRITIC_KING, userCriticKind);
        return this;
    }

    @Nullable
    public UserCriticKind extractUserCriticKind() {
        return (UserCriticKind) getBundle().getSerializable(ARG_CRITIC_KING);
    }

    public BundleManager attachUserReview(@NonNull UserReview userReview) {
        getBundle().putParcelable(ARG_USER_REVIEW, userReview);
        return this;
    }

    @Nullable
    public UserReview extractUserReview() {
        return getBundle().getParcelable(ARG_USER_REVIEW);
    }

    public BundleManager attachTerm(@NonNull Term term) {
        getBundle().putParcelable(ARG_TERM, term);
        return this;
    }

    @Nullable
    public Term extractTerm() {
        return getBundle().getParcelable(ARG_TERM);
    }

    public BundleManager attachMovie(@NonNull Movie movie) {
        getBundle().putParcelable(ARG_MOVIE, movie);
        return this;
    }

    @Nullable
    public Movie extractMovie() {
        return getBundle().getParcelable(ARG_MOVIE);
    }

    public BundleManager attachPerson(@NonNull Person person) {
        getBundle().putParcelable(ARG_PERSON, person);
        return this;
    }

    @Nullable
    public Person extractPerson() {
        return getBundle().getParcelable(ARG_PERSON);
    }

    public BundleManager attachCatalog(Catalog catalog) {
        // Not marked @NonNull, so a null Catalog may be attached; it is kept as a null entry under
        // ARG_VOD_PROVIDER.
        getBundle().putParcelable(ARG_VOD_PROVIDER, catalog);
        return this;
    }

    @Nullable
    public Catalog extractCatalog() {
        return getBundle().getParcelable(ARG_VOD_PROVIDER);
    }

    public BundleManager attachString(@NonNull String extra) {
        getBundle().putString(ARG_STRING, extra);
        return this;
    }

    public String extractString() {
        // Returns an empty string instead of null when the key is missing or holds null, so
        // callers can use the result without a null check.
        return getBundle().getString(ARG_STRING, "");
    }

    public BundleManager attachUri(@NonNull Uri uri) {
        // The Uri is stored as a Parcelable, so it comes back as a Uri rather than as a string.
        getBundle().putParcelable(ARG_URI, uri);
        return this;
    }

    @Nullable
    public Uri extractUri() {
        return getBundle().getParcelable(ARG_URI);
    }

    public BundleManager attachAccount(@NonNull Account account) {
        // The Account is kept as a Parcelable; extractAccount returns null when none was attached.
        getBundle().putParcelable(ARG_ACCOUNT, account);
        return this;
    }

    @Nullable
    public Account extractAccount() {
        return getBundle().getParcelable(ARG_ACCOUNT);
    }

    public BundleManager attachInt(int extra) {
        getBundle().putInt(ARG_INTEGER, extra);
        return this;
    }

    public int extractInt() {
        // Defaults to 0, so unlike extractBoolean a caller cannot tell a missing value from an
        // attached 0.
        return getBundle().getInt(ARG_INTEGER, 0);
    }

    public BundleManager attachSeasonCode(String code) {
        // The season code and the Season object use separate keys, so attaching one does not clear
        // or replace the other.
        getBundle().putString(ARG_SEASON_CODE, code);
        return this;
    }

    public BundleManager attachSeason(Season season) {
        getBundle().putParcelable(ARG_SEASON, season);
        return this;
    }

    public Season extractSeason() {
        return getBundle().getParcelable(ARG_SEASON);
    }

    public String extractSeasonCode() {
        return getBundle().getString(ARG_SEASON_CODE);
    }

    public BundleManager attachFromId(FromId fromId){
        // FromId goes in as a Serializable; extractFromId casts it back and gives null when it is
        // absent.
        getBundle().putSerializable(ARG_FROM_ID,fromId);
        return this;
    }

    @Nullable
    public FromId extractFromId(){
        return (FromId) getBundle().getSerializable(ARG_FROM_ID);
    }

    public ActivityParams extractActivityParams() {
        // Builds a fresh ActivityParams on every call from five entries: catalog, term, a list
        // type derived from the production type, person and list filter; entries that were never
        // attached are read as null before being set.
        ActivityParams params = new ActivityParams();
        params.setCatalog(extractCatalog());
        params.setTerm(extractTerm());
        // The bundle carries the favorite list type as a ProductionType;
        // FavoriteListType.fromProductionType maps it back, the reverse of the toProductionType
        // call in createBundle.
        params.setFavoriteListType(FavoriteListType.fromProductionType(extractProductionType()));
        params.setPerson(extractPerson());
        params.setProductionListFiltersType(extractProductionListFilter());
        return params;
    }

    public static Bundle createBundle(ActivityParams activityParams) {
        // Builds into a newly created Bundle and a new manager rather than any existing one.
        Bundle bundle = new Bundle();
        BundleManager manager = new BundleManager()
                .attachCatalog(activityParams.getCatalog())
                .attachTerm(activityParams.getTerm());
        // The conversion is skipped when there is no list type, since toProductionType would
        // otherwise be called on null; ARG_PRODUCTION_TYPE is then left out and
        // extractProductionType returns null.
        if (activityParams.getFavoriteListType() != null) {
            manager.attachProductionType(activityParams.getFavoriteListType().toProductionType());
        }
        manager.attachActivityTitle(activityParams.getTitle())
                .attachProductionListOrder(activityParams.getProductionListOrderType())
                .attachProductionListFilter(activityParams.getProductionListFiltersType());
        // Only the person's code is stored, under ARG_PERSON_CODE, and the null check avoids
        // calling getCode on a missing person. For example, params with a list type but no person
        // give a bundle with ARG_PRODUCTION_TYPE set and no person code, so extractPersonCode
        // returns null.
        if (activityParams.getPerson() != null) {
            manager.attachPersonCode(activityParams.getPerson().getCode());
        }
        // The from-favorite flag is set to true on every bundle built here, whatever the params
        // hold, and into(bundle) is the last step before the bundle is returned.
        manager.attachFromFavorite(true)
                .into(bundle);
        return bundle;
    }
}
