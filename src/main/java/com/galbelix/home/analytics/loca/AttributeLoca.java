/*
 * Holds the attribute keys, and a few values, that the tagging helpers in this package record with
 * events and profile attributes. Most are fixed strings, so the exact text is what gets recorded
 * and renaming it changes the recorded key. Two methods derive a key instead: one from an offer
 * type, one from an app string resource. A few constants share the same text, so once recorded
 * they cannot be told apart.
 */
package com.galbelix.home.analytics.loca;

import android.content.Context;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.constant.OfferTypes;

public class AttributeLoca {

    //******** WISHLIST  ************
    public static final String WISHLIST = "Wishlist";

    //******** OFFER  ************
    public static final String OFFER = "Offer";
    public static final String PURCHASE_OFFERS = "Purchase_Offers";
    public static final String RENTAL_OFFERS = "Rental_Offers";
    public static final String SUBSCRIPTION_OFFERS = "Subscription_Offers";

    /**
     * Maps an offer type to one of the three offer keys above, e.g. RENT gives "Rental_Offers".
     * Any other OfferTypes constant matches no case and returns the empty string; a null type
     * makes the switch throw NullPointerException.
     */
    public static String getVODOfferAttributeKey(OfferTypes type) {
        String key = "";
        switch (type) {
            case PURCHASE:
                key = PURCHASE_OFFERS;
                break;
            case RENT:
                key = RENTAL_OFFERS;
                break;
            case SUBSCRIBE:
                key = SUBSCRIPTION_OFFERS;
                break;
        }
        return key;
    }

    //******** PRODUCTION IN LIST  ************

    public static final String ADD_LIST = "Add";
    public static final String REMOVE_LIST = "Remove";
    /**
     * Shares the text "Show" with SHOW_PAGE. HelperLoca sends this key both under list events and
     * under item-page events.
     */
    public static final String SHOW_LIST = "Show";
    // WISHLIST SETS
    public static final String MOVIE_WISHLISTED = "Movie_Wishlisted";
    /**
     * This key and MOVIE_WISHLISTED name the two profile sets that ProfileHelperLoca fills with
     * production codes. A production goes into at most one of them.
     */
    public static final String SERIES_WISHLISTED = "TVseries_Wishlisted";
    // INFO
    public static final String PUSH_ACTIVATED = "Push_activated";

    //******** USER  ************
    // INFO
    public static final String USER_FIRSTNAME = "User_Firstname";
    public static final String USER_LASTNAME = "User_Lastname";
    public static final String USER_NICKNAME = "User_Nickname";
    public static final String USER_EMAIL = "User_Email";
    public static final String USER_GENDER = "User_Gender";
    public static final String BIRTHDATE = "Birthdate";
    // RATE
    public static final String USER_RATES = "Users_rates";
    public static final String ALL_RATES = "All_rates";
    public static final String PRESS_RATES = "Press_rates";
    public static final String FRIENDS_RATES = "Friends_rates";
    public static final String ALL_OFFERS = "All_Offers";
    // CATALOGS
    public static final String CATALOGS = "Catalogs";
    // LISTS
    public static final String LISTS = "Lists";
    // OPEN APP
    public static final String AC_LOG = "AC_LOG";

    /**
     * Unlike the constants here, this key is read through a Context from an app string resource on
     * every call, so it follows the app's resource configuration.
     */
    public static String getOpenAppAttributeKey(Context context) {
        return context.getString(R.string.loca_attribute_key_open_app);
    }

    //******** EVENT  ************

    // SELECTION
    public static final String SIMILAR = "Similar";
    public static final String SIMILAR_ALL_RESULT = "All_results";
    /**
     * A String.format pattern with one positional slot, e.g. "Movies" gives "Autocomplete_Movies".
     */
    public static final String SIMILAR_AUTOCOMPLETE = "Autocomplete_%1$s";


    //LOGIN
    public static final String CREATE_ACCOUNT = "Create_Account";

    //******** EVENT SUMMARY  ************

    public static final String SUMMARY_TYPE = "Summary_type";
    public static final String PRESS = "Press";
    public static final String MOVIE = "Movie";
    public static final String SERIE = "Serie";
    public static final String SEASON = "Season";
    public static final String STAR = "Star";
    public static final String SHARE = "Share";
    public static final String TRAILER = "Trailer";
    public static final String CATEGORY = "Category";
    public static final String RATING = "Rating";
    public static final String SYNOPSIS = "Synopsis";
    /**
     * Same text as SHOW_LIST.
     */
    public static final String SHOW_PAGE = "Show";
    public static final String ASSOCIATED_TAGS = "Associated_tags";
    public static final String SUGGESTIONS = "Suggestions";
    public static final String SEE_MORE = "See_More";
    public static final String MOOD = "Mood";
    public static final String KEYWORD = "Keyword";
    public static final String RANDOM_PRODUCT = "Random_product";

    //******** EVENT TAB  ************

    public static final String CLICK_MOVIES = "Click_movies";
    public static final String MANAGE_CATALOG = "Manage"; // value : Yes
    public static final String CLICK_SERIES = "Clic_tvseries";
    /**
     * Same text "Add" as ADD_LIST.
     */
    public static final String CATALOG_ADD = "Add";
    public static final String CATALOG_DELETE = "Delete";
    public static final String MY_LISTS = "My_lists";

    //******* EVENT CELEBRITIES ********
    public static final String CLICK_CELEBRITIES = "Clic_celebrities";

    //******* EVENT SEARCH ********
    public static final String CLICK_SEARCH = "Click_search";
}
