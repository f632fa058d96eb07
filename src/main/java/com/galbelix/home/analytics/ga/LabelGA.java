/*
 * Holds fixed label strings for analytics events, grouped by feature, plus one helper that formats
 * the editorial-selection label. Values containing %s are String.format patterns. Values ending in
 * an underscore are prefixes for concatenation. The rest are used exactly as written.
 */
package com.galbelix.home.analytics.ga;

/**
 * It is abstract and has only static members, so it is not instantiated directly; callers read the
 * constants through the class name.
 */
public abstract class LabelGA {


    public static final String SEARCH_AUTOCOMPLETE = "Clic_Search_Autocomplete";
    public static final String SIMILAR_AUTOCOMPLETE = "Similar_Autocomplete";
    public static final String SEARCH_HISTORY = "Clic_Search_History";
    public static final String SIMILAR_SEARCH_HISTORY = "Similar_SearchHistory";
    public static final String SEARCH_KEYWORD = "Clic_Search_Keyword";

    public static final String MY_UNSUBSCRIBED_LIST = "My_Unsubscribed_List";
    public static final String MY_SAVED_LIST = "My_Saved_List";


    /**
     * Each of these needs one argument through String.format before use. Calling String.format
     * with no argument raises MissingFormatArgumentException.
     */
    public static final String NATIVE_LIST_SELECTION_X = "NativeList_Selection_%s";
    public static final String NATIVE_CARD_SELECTION_X = "NativeCard_Selection_%s";
    public static final String NATIVE_LIST_CATALOG_X = "NativeList_Catalogues_%s";
    public static final String NATIVE_CARD_CAATALOG_X = "NativeCard_Catalogues_%s";
    /**
     * These end in an underscore and carry no %s, so the rest of the label is appended by
     * concatenation rather than by formatting.
     */
    public static final String NATIVECARD_BROWSE = "NativeCard_Browse_";
    public static final String NATIVECARD_MOVIE_PAGE = "NativeCard_MoviePage_";
    public static final String NATIVECARD_TVSERIES_PAGE = "NativeCard_TVSeriesPage_";


    public static final String MOVIE_SHARE = "Share_Movie";
    public static final String SERIE_SHARE = "My_Episode_Seen";
    public static final String SEASON_SHARE = "Share_Season";
    public static final String OPEN = "Open";
    public static final String CLIC_PUB = "Clic_Pub";

    /**
     * Filled by getSelectionEdito below. ScreenGA's SELECTION_EDITO_X has the same leading text
     * but no placeholder.
     */
    public static final String SELECTION_EDITO = "Selection_Edito_%s";
    public static final String CLICK_MAP = "Clic_Map";


    public static final String CATALOGS_ADDED = "Catalogues_Added";
    public static final String CATALOGS_REMOVED = "Catalogues_Removed";
    public static final String CATALOG_ADDED_AD_X = "Catalogue_Added_Ad_%s";//This formatting must need the name of catalog between %s

    /**
     * Labels are case-sensitive strings. The my_BAM values start in lower case, unlike the others
     * in this group, so they must be matched exactly as written.
     */
    public static final String BAM_RATE_MOVIE = "Movie_Rate";
    public static final String BAM_RATED_MOVIE = "my_BAM_movie_rate";
    public static final String BAM_CRITICIZED_MOVIE = "my_BAM_movie_critic";
    public static final String BAM_RATE_SERIE = "TVSeries_Rate";

    public static final String BAM_RATED_SERIE = "my_BAM_TVSeries_rate";
    public static final String BAM_CRITICIZED_SERIE = "my_BAM_TVSeries_critic";
    public static final String SEASON_EXPAND_EPISODE_DETAILS = "TVSeries_Show_EpisodeDetails";

    /**
     * Example: "Movies" gives "Selection_Edito_Movies". A null argument gives
     * "Selection_Edito_null", because String.format prints null as that text.
     */
    public static String getSelectionEdito(String typeSelection) {
        return String.format(SELECTION_EDITO, typeSelection);
    }

    public static final String MOVIE_CATALOG_INPUT = "Movie_Catalog_Input";
    public static final String TVSERIES_CATALOG_INPUT = "TVSeries_Catalog_Input";

    public static final String APPLINKING_AC = "Applinking_AlloCiné";

    public static final String SEARCH = "Clic_Search";
    public static final String FILTER_FREE_CHANNELS = "Filter_FreeChannels";
    public static final String FILTER_FREE_PATFORMS = "Filter_FreePlatforms";

    public static final String MOVIE_ADD_COLLECTION = "Movie_Add_Collection";
    public static final String SERIE_ADD_COLLECTION = "TVSeries_Add_Collection";
    public static final String SERIE_REMOVE_COLLECTION = "TVSeries_Remove_Collection";
    public static final String MOVIE_REMOVE_COLLECTION = "Movie_Remove_Collection";

    public static final String SERIE_MY_VOD_CATALOG = "Clic_TVSeries_MyVODCatalogues";
    public static final String SERIE_VOD_CATALOG = "Clic_Serie_VODCatalogues";
    public static final String MOVIE_MY_VOD_CATALOG = "Clic_Movie_MyVODCatalogues";
    public static final String MOVIE_VOD_CATALOG = "Clic_Movie_VODCatalogues";
    public static final String SERIE_EPISODE_SEEN = "My_Episode_Seen";

    public static final String SHUFFLE_MOVIE = "Shuffle_Movie";


    public static final String MOVIE_BROWSE_TAG = "Movie_BrowseTag";
    public static final String SERIE_BROWSE_TAG = "TVSeries_BrowseTag";
    public static final String CLOSE_ONBOARDING = "Close_Onboarding";
    /**
     * Bare state words with no feature prefix, unlike the other settings labels.
     */
    public static final String SETTINGS_ON = "ON";
    public static final String SETTINGS_OFF = "OFF";
    public static final String SETTINGS_CONTACT = "Contact";
    public static final String SETTINGS_VOD = "Clic_Settings_MyVODCatalogues";
    public static final String SETTINGS_SHARE = "Share_App";


    /**
     * Three short answer words with no feature prefix.
     */
    public static final String LATER = "Later";
    public static final String NEVER = "No";
    public static final String EVALUATE = "Evaluate";

    public static final String COLLECTION_FB_CONNECTION = "My_FB_Connect";
    public static final String COLLECTION_GOOGLE_CONNECTION = "My_G+_Connect";
    public static final String COLLECTION_MAIL_CONNECTION = "My_Mail_Connection";
    public static final String COLLECTION_DISCONNECT = "My_Disconnect";
    public static final String COLLECTION_SYNCHRONIZATION = "My_Synchronization";

    public static final String SELECTION_MY_WISHLIST = "My_Wishlist";

}
