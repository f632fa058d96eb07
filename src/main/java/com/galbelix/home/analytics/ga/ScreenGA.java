/*
 * Defines analytics screen-name strings and small helpers that map production types, list orders
 * and VOD offer types to the pieces those names are built from. Most constants are complete names.
 * The _X patterns use positional %1$s, %2$s and %3$s slots that HelperGA fills with results of
 * getProductionTypeScreenLabel and getGAFormatPagerPosition. The MP_SUFFIX values start with an
 * underscore so they can be appended to a name. The helpers are static, hold no state, and return
 * a constant from this class, "" or null when nothing matches.
 */
package com.galbelix.home.analytics.ga;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.ProductionType;

public class ScreenGA {

    /**
     * The two production labels returned by the helpers below. They appear verbatim inside
     * formatted screen names, e.g. "Browse_Era_TVSeries_BestPress".
     */
    public static final String MOVIES = "Movies";
    public static final String SERIES = "TVSeries";

    public static final String VIDEO = "Video";



    /**
     * Fixed browse screen names with no placeholders, unlike the _X patterns below.
     */
    public static final String BROWSE_PAGE = "Browse_Main";
    public static final String BROWSE_GENDER_PAGE = "Browse_Genre_Page";
    public static final String BROWSE_SUB_GENDER_PAGE = "Browse_Subgenre_Page";
    public static final String BROWSE_ERA = "Browse_Era_Page";
    public static final String BROWSE_PLACE = "Browse_PlaceMap";

    /**
     * Each pattern takes two positional arguments: 1 is the production label and 2 is the order
     * label. Arguments are bound by index, so extra ones are ignored, but a missing second one
     * raises MissingFormatArgumentException. BROWSE_WITH_KIDS_X and BROWSE_BEST_X are also used by
     * HelperGA.getMediaFilterScreen.
     */
    public static final String BROWSE_ERA_X = "Browse_Era_%1$s_%2$s";
    public static final String BROWSE_MOOD_X = "Browse_Mood_%1$s_%2$s";
    public static final String BROWSE_PLACE_X = "Browse_Place_%1$s_%2$s";
    public static final String BROWSE_GENDER_X = "Browse_Genre_%1$s_%2$s";
    public static final String BROWSE_SUB_GENDER_X = "Browse_Subgenre_%1$s_%2$s";
    public static final String BROWSE_WITH_KIDS_X = "Browse_Kids_%1$s_%2$s";
    public static final String BROWSE_BEST_X = "Browse_Best_%1$s_%2$s";

    /**
     * Has the same two slots as the patterns above, even though its name lacks the _X suffix.
     */
    public static final String BROWSE_TAG = "Browse_Tag_Entity_%1$s_%2$s";

    /**
     * Three slots, filled in this order by HelperGA.getScreenName: catalog name, production label,
     * order label.
     */
    public static final String X_CATALOG_PRODUCTION_BY_GENDER_X_X = "%1$s_Genre_%2$s_%3$s";


    public static final String SELECTION_STARS = "Selection_Star_Top";
    public static final String SELECTION_PAGE = "Selection_Main";
    /**
     * Holds the same text as LabelGA.SELECTION_MY_WISHLIST, so a screen and a label can carry
     * identical strings.
     */
    public static final String SELECTION_WISHLIST = "My_Wishlist";
    public static final String SELECTION_LAST_MOVIES = "Selection_Last_Movies";
    public static final String SELECTION_POPULAR_MOVIES = "Selection_Popular_Movies";
    public static final String SELECTION_LAST_SERIES = "Selection_Last_Series";
    public static final String SELECTION_POPULAR_SERIES = "Selection_Popular_Series";
    /**
     * Prefixes ending in an underscore with no placeholder; callers must append the rest of the
     * name themselves.
     */
    public static final String SELECTION_EDITO_X = "Selection_Edito_";
    public static final String TV_MOVIES_X = "Selection_OnTV_Movies_";
    public static final String TV_SERIES_X = "Selection_OnTV_TVSeries_";


    public static final String ONBOARDING_MAIN = "Onboarding_Main";
    public static final String ONBOARDING_SELECTION = "Onboarding_Selection";
    public static final String ONBOARDING_COLLECTION = "Onboarding_Collection";
    public static final String ONBOARDING_CATALOGUES = "Onboarding_Catalogues";
    public static final String ONBOARDING_BROWSE = "Onboarding_Browse";
    public static final String ONBOARDING_SIMILAR = "Onboarding_Similar";


    public static final String CATALOGS_PAGE_EMPTY = "Catalogues_Empty";
    public static final String CATALOGS_PAGE_FILLED = "Catalogues_Main";
    public static final String CATALOGS_PAGE_ADD = "Catalogues_Add";
    public static final String CATALOGS_GENDER = "Catalogues_Genres";
    public static final String CATALOGS_POPULAR_MOVIES = "Catalogues_Popular_Movies";
    public static final String CATALOGS_LATEST_MOVIES = "Catalogues_Latest_Movies";
    public static final String CATALOGS_POPULAR_SERIES = "Catalogues_Popular_Series";
    public static final String CATALOGS_LATEST_SERIES = "Catalogues_Latest_Series";
    public static final String CATALOGS_EDITO_X = "Catalogues_Edito_";

    public static final String SETTINGS_PAGE = "Settings";
    public static final String SETTINGS_LEGAL = "Legal";
    public static final String SETTING_CONDITIONS = "Conditions";


    /**
     * One %s each, filled by formatting rather than appending. REPLAY_SERIES_X shares its leading
     * text with the TV_SERIES_X prefix above.
     */
    public static final String REPLAY_SERIES_X = "Selection_OnTV_TVSeries_%s";
    public static final String REPLAY_MOVIES_X = "Selection_CatchUp_Movies_%s";

    public static final String COLLECTION_MOVIES = "My_Collection_Movies";
    public static final String COLLECTION_SERIES = "My_Collection_Series";
    public static final String COLLECTION_MOVIES_RATING = "My_Grades_Movies";
    public static final String COLLECTION_SERIES_RATING = "My_Grades_Series";
    public static final String COLLECTION_MOVIES_WISHLIST = "My_Wishlist_Movies";
    public static final String COLLECTION_SERIES_WISHLIST = "My_Wishlist_Series";
    public static final String STAR_SERIES = "Star_Page_TVSeries";
    public static final String STAR_MOVIES = "Star_Page_Movies";
    public static final String SEASON_PAGE = "Season_Page";

    public static final String COLLECTION_CONNECTION = "My_Connection";
    public static final String COLLECTION_REGISTER_MAIL = "My_Register_Mail";
    public static final String COLLECTION_CONNECTION_MAIL = "My_Connection_Mail";
    public static final String COLLECTION_REGISTER_CAPTCHA = "My_Register_Mail_Captcha";
    public static final String COLLECTION_REGISTER_CONFIRMATION = "My_Register_Mail_Confirmation";



    public static final String SERIE_PAGE = "TVSeries_Page";
    public static final String SERIE_POSITIVE_USER_CRITICS = "TVSeries_Critics_Spectators_Positive";
    public static final String SERIE_NEGATIVE_USER_CRITICS = "TVSeries_Critics_Spectators_Negative";
    public static final String SERIE_PRESS_CRITICS = "TVSeries_Critics_Press";
    public static final String SERIE_VOD_OFFERS = "TVSeries_All_Vod_Offers";
    public static final String SERIE_SYNOPSIS = "TVSeries_Synopsis";
    public static final String SERIE_CASTING = "TVSeries_Casting";
    public static final String SERIE_SIMILAR = "Serie_Similar";
    public static final String MOVIE_PAGE = "Movie_Page";
    public static final String MOVIE_POSITIVE_USER_CRITIC = "Movie_Critics_Spectators_Positive";
    public static final String MOVIE_NEGATIVE_USER_CRITIC = "Movie_Critics_Spectators_Negative";
    public static final String MOVIE_PRESS_CRITICS = "Movie_Critics_Press";
    public static final String MOVIE_VOD_OFFERS = "Movie_All_VOD_Offers";
    public static final String MOVIE_SYNOPSIS = "Movie_Synopsis";
    public static final String MOVIE_CASTING = "Movie_Casting";
    public static final String MOVIE_SIMILAR = "Movie_Similar";
    public static final String FAVORITE_LIST_DETAIL = "List_Page";
    public static final String FAVORITE_LIST_COLLECTION = "Selection_My_Lists";


    public static final String SIMILAR_SEARCH = "Similar_Search";
    public static final String SIMILAR_PAGE = "Similar_Main";
    public static final String SIMILAR_MOVIES_SEARCH_RESULTS = "Similar_MoviesSearchResults";
    public static final String SIMILAR_TVSERIES_SEARCH_RESULTS = "Similar_TVSeriesSearchResults";
    public static final String SIMILAR_ALL_RESULTS = "Similar_AllResults";


    public static final String SEARCH_RESULTS = "Search_Results";
    public static final String SEARCH_MOVIES = "Search_Films";
    public static final String SEARCH_SERIES = "Search_TVSeries";
    public static final String SEARCH_KEYWORDS = "Search_Keywords";
    public static final String SEARCH_STARS = "Search_Stars";

    public static final String MP_CATALOG_LAST_ITEMS = "Catalogues_Last_Items";
    public static final String MP_CATALOGUES_ADD_FIRST_TIME = "Catalogues_Add_First_Time";
    public static final String MP_CATALOGUES_FORECAST_ITEMS = "Catalogues_Forecast_Items";
    public static final String MP_SELECTION_LAST_ITEMS = "Selection_Last_Items";
    public static final String MP_SELECTION_LAST_FREE_ITEMS = "Selection_Last_Free_Items";
    public static final String MP_SELECTION_TOP_FREE_ITEMS = "Selection_Top_Free_Items";
    public static final String MP_SELECTION_FRIENDS_ITEMS = "Selection_Friends_Items";
    public static final String MP_SELECTION_WISHLIST = "Selection_Wishlist_Items";
    public static final String MP_SELECTION_FORECAST_ITEMS = "Selection_Forecast_Items";
    public static final String MP_SELECTION_TRENDING_ITEMS = "Selection_Trending_Items";
    public static final String MP_SELECTION_USER_UNRATED_MOVIES = "Selection_User_Unrated_Movies";
    public static final String MP_SELECTION_USER_UNRATED_SERIES = "Selection_User_Unrated_Series";
    public static final String MP_SELECTION_USER_RATED_MOVIES = "Selection_User_Rated_Movies";

    /**
     * Each begins with an underscore, so plain concatenation onto a base name adds exactly one
     * separator; for example, "Movie" + MP_SUFFIX_CRITICS_PRESS gives "Movie_Critics_Press".
     */
    public static final String MP_SUFFIX_CRITICS_SPECTATORS = "_Critics_Spectators";
    public static final String MP_SUFFIX_CRITICS_PRESS = "_Critics_Press";
    public static final String MP_SUFFIX_CRITICS_FRIENDS = "_Critics_Friends";
    public static final String MP_SUFFIX_CRITICS_ALL = "_Critics_All";
    public static final String MP_SUFFIX_ALL_VOD_OFFERS = "_All_Vod_Offers";
    public static final String MP_SUFFIX_PURCHASE_VOD_OFFERS = "_Purchase_Vod_Offers";
    public static final String MP_SUFFIX_RENTAL_VOD_OFFERS = "_Rental_Vod_Offers";
    public static final String MP_SUFFIX_SUBSCRIPTION_VOD_OFFERS = "_Subscription_Vod_Offers";

    /**
     * Order labels returned by getGAFormatPagerPosition. MOST_RECENT holds "LastAdded", so the
     * constant name and the text that is sent differ.
     */
    public static final String MOST_CONSULT = "MostConsult";
    public static final String BEST_SPECTATORS = "BestSpectators";
    public static final String BEST_PRESS = "BestPress";
    public static final String MOST_RECENT = "LastAdded";

    /**
     * Only SERIES gives "TVSeries". Every other value, null included, gives "Movies", because
     * SERIES.equals(null) is false.
     */
    public static String getProductionTypeScreenLabel(ProductionType productionType) {
        return ProductionType.SERIES.equals(productionType) ? ScreenGA.SERIES : ScreenGA.MOVIES;
    }

    /**
     * Decides by runtime class: a Movie gives "Movies", a Serie gives "TVSeries", and anything
     * else gives "". Null also gives "", because instanceof is false for null.
     */
    public static String getProductionScreenLabel(Production production) {
        return production instanceof Movie ? ScreenGA.MOVIES : production instanceof Serie ? ScreenGA.SERIES : "";
    }

    /**
     * Returns null for any order type other than the four listed, including null. When the result
     * is passed to String.format, as HelperGA does, the name contains "null".
     */
    @Nullable
    public static String getGAFormatPagerPosition(ProductionListOrderType orderType) {
        if (orderType == ProductionListOrderType.MOST_VIEWED) {
            return MOST_CONSULT;
        } else if (orderType == ProductionListOrderType.TOP_SPECTATOR) {
            return BEST_SPECTATORS;
        } else if (orderType == ProductionListOrderType.TOP_PRESS) {
            return BEST_PRESS;
        } else if (orderType == ProductionListOrderType.MOST_RECENT) {
            return MOST_RECENT;
        }
        return null;
    }

    /**
     * Maps three offer types to their suffix; any other value falls out of the switch and returns
     * "". A null offerType throws NullPointerException, because the switch is on an enum.
     */
    public static String getVODOfferTypeSuffix(OfferTypes offerType) {
        switch (offerType) {
            case PURCHASE:
                return ScreenGA.MP_SUFFIX_PURCHASE_VOD_OFFERS;
            case RENT:
                return ScreenGA.MP_SUFFIX_RENTAL_VOD_OFFERS;
            case SUBSCRIBE:
                return ScreenGA.MP_SUFFIX_SUBSCRIPTION_VOD_OFFERS;
        }
        // Required after the switch, because the switch covers only some enum constants and has no
        // default.
        return "";
    }

}
