/*
 * Holds the attribute values, and String.format patterns for them, that the tagging helpers pair
 * with AttributeLoca keys. Some are meant to be joined: a prefix plus one of the suffixes that
 * follow it, or a pattern whose %n$s slots take positional arguments. SHOW_LIST joins three parts
 * with underscores, e.g. "A", "B", "C" gives "A_B_C". EDITO takes one argument after "edito:".
 */
package com.galbelix.home.analytics.loca;

public class AttributeParamsLoca {

    //** All generic params **
    public static final String ON = "On";
    public static final String OFF = "Off";
    /**
     * Sent by HelperLoca.tagManagingCatalog as the value of AttributeLoca.MANAGE_CATALOG.
     */
    public static final String YES = "Yes";
    /**
     * The summary type ContextHelperLoca falls back to for tabs it does not list.
     */
    public static final String OTHER = "Other";
    //*************************

    // ** Selection constants **
    public static final String SELECTION_PREFIX = "selection_";
    // selection prefix + one of the following suffix
    public static final String SEL_SUFFIX_TRENDING_ITEMS = "trending_items";
    /**
     * For example, "selection_" + "top_free_items" gives "selection_top_free_items".
     */
    public static final String SEL_SUFFIX_TOP_FREE_ITEMS = "top_free_items";
    public static final String SEL_SUFFIX_FRIENDS_ITEMS = "friends_items";
    public static final String SEL_SUFFIX_FORECAST_ITEMS = "forecast_items";
    public static final String SEL_SUFFIX_LAST_ITEMS = "last_items";
    public static final String SEL_SUFFIX_LAST_FREE_ITEMS = "last_free_items";
    public static final String SEL_SUFFIX_WISHLIST = "wishlist_items";
    public static final String SEL_SUFFIX_EDITO_ITEM_1 = "edito_item_1";
    public static final String SEL_SUFFIX_EDITO_ITEM_2 = "edito_item_2";
    public static final String SEL_SUFFIX_USER_RATED_MOVIES = "user_rated_movies";
    public static final String SEL_SUFFIX_USER_UNRATED_MOVIES = "user_unrated_movies";
    public static final String SEL_SUFFIX_USER_UNRATED_TVSERIES = "user_unrated_tvseries";
    // **********************
    // ** Catalog constants **
    public static final String CATALOG_PREFIX = "catalog_";
    // catalog prefix + one of the following suffix
    public static final String CATALOG_SUFFIX_LAST_ITEMS = "Last_Items";
    /**
     * Same text as SEL_SUFFIX_FORECAST_ITEMS. Joined to the prefix it gives
     * "catalog_forecast_items", while CATALOG_SUFFIX_LAST_ITEMS keeps its capitals:
     * "catalog_Last_Items".
     */
    public static final String CATALOG_SUFFIX_FORECAST_ITEMS = "forecast_items";
    // ************************

    // ** lists type constants
    public static final String SAVED_LISTS = "saved_lists";
    public static final String LATEST_MOVIES = "last_movies";
    public static final String POPULAR_MOVIES = "popular_movies";
    public static final String NEW_TVSERIES = "new_tvseries";
    public static final String POPULAR_TVSERIES = "popular_tvseries";
    public static final String REPLAY = "replay";
    public static final String TV = "tv";

    // ********
    // ** star constants
    public static final String TOP_STARS = "top_stars";

    //** other
    public static final String EDITO = "edito:%1$s";
    public static final String GENDER = "gender";

    // ** list navigation ***
    public static final String SHOW_LIST = "%1$s_%2$s_%3$s";
    /**
     * BROWSE, CATALOG, SIMILAR, SELECTION and COLLECTION are the summary types ContextHelperLoca
     * returns for the matching home tab.
     */
    public static final String BROWSE = "Browse";
    public static final String CATALOG = "Catalog";
    public static final String SIMILAR = "Similar";
    public static final String SELECTION = "Selection";
    /**
     * Two slots joined with no separator between them. HelperLoca fills both with empty strings,
     * giving "Browse_Best_". Through SHOW_LIST, with label L and position P, that becomes
     * "Browse_Best__L_P".
     */
    public static final String BROWSE_BEST_X = "Browse_Best_%1$s%2$s";
    /**
     * This has no slot and is used as is. Through SHOW_LIST it gives e.g. "Browse_Kids__L_P".
     */
    public static final String BROWSE_WITH_KIDS_X = "Browse_Kids_";
    public static final String COLLECTION = "Collection";

    // ** authentication constants **
    public static final String FACEBOOK = "Facebook";
    public static final String GOOGLE = "Google";
    public static final String EMAIL = "Email";

    // ** AutoComplete Items ***
    public static final String AUTOCOMPLETE_MOVIE = "Movies";
    /**
     * With AUTOCOMPLETE_MOVIE, PERSON and TAG, these are what HelperLoca.getAutocompleteType
     * returns for the four result types.
     */
    public static final String AUTOCOMPLETE_SERIE = "Tvseries";
    public static final String AUTOCOMPLETE_PERSON = "Person";
    public static final String AUTOCOMPLETE_TAG = "Tag";

    // ** Shake
    public static final String SHAKE = "Shake";
    public static final String REFRESH = "Refresh";
}
