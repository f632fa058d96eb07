/*
 * Keeps the Localytics user profile in step with the user. Catalog names, list names and
 * wishlisted production codes go into named profile sets, and account details go into single
 * attributes. Each set change wraps its one value in a one-element array. Wishlist updates route a
 * production by kind, movie checked first, into one of two sets keyed by its code.
 */
package com.galbelix.home.analytics.loca;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.localytics.android.Localytics;

import java.util.Date;

public class ProfileHelperLoca {

    // ******** DEFINE SET UNIQUE KEY OF MULTIPLE ONES ********

    // CATALOGS
    public static void addCatalog(String catalogName) {
        Localytics.addProfileAttributesToSet(AttributeLoca.CATALOGS, new String[]{catalogName});
    }
    public static void removeCatalog(String catalogName) {
        Localytics.removeProfileAttributesFromSet(AttributeLoca.CATALOGS, new String[]{catalogName});
    }
    // LISTS
    public static void addList(String listName) {
        Localytics.addProfileAttributesToSet(AttributeLoca.LISTS, new String[]{listName});
    }
    public static void removeList(String listName) {
        Localytics.removeProfileAttributesFromSet(AttributeLoca.LISTS, new String[]{listName});
    }

    // User Info
    public static void addUserInfo(User user) {
        // A null user changes nothing. Every other field is set as returned, but a null birth date
        // skips only the BIRTHDATE call, so this call leaves that attribute as it was.
        if (user != null) {
            Localytics.setProfileAttribute(AttributeLoca.USER_EMAIL, user.getEmail());
            Localytics.setProfileAttribute(AttributeLoca.USER_FIRSTNAME, user.getFirstName());
            Localytics.setProfileAttribute(AttributeLoca.USER_LASTNAME, user.getLastName());
            Localytics.setProfileAttribute(AttributeLoca.USER_GENDER, user.getGender());
            Localytics.setProfileAttribute(AttributeLoca.USER_NICKNAME, user.getLabel());

            Date birthDate = user.getBirthDate();
            if (birthDate != null) {
                Localytics.setProfileAttribute(AttributeLoca.BIRTHDATE, DateTimeUtils.yyyy.format(birthDate));
            }
        }
    }

    // Wishlist
    public static void addToWishlist(Production item) {
        if (item == null) {
            return;
        }
        // Because movie is tested first, an item reporting both kinds goes only to the movie set;
        // an item reporting neither is not recorded.
        if (item.isMovie()) {
            addMovieToWishlist(item.getCode());
        }
        else if (item.isSerie()) {
            addSeriesToWishlist(item.getCode());
        }
    }

    /**
     * Routes the collection model through the same two helpers, so both models land in the same
     * two sets.
     */
    public static void addToWishlist(CollectionProduction item) {
        if (item == null) {
            return;
        }
        if (item.isMovie()) {
            addMovieToWishlist(item.getCode());
        }
        else if (item.isSerie()) {
            addSeriesToWishlist(item.getCode());
        }
    }

    public static void removeFromWishlist(Production item) {
        if (item == null) {
            return;
        }
        // Removal exists only for Production and calls Localytics directly with the same two keys
        // that the add helpers use.
        if (item.isMovie()) {
            Localytics.removeProfileAttributesFromSet(AttributeLoca.MOVIE_WISHLISTED, new String[]{item.getCode()});
        }
        else if (item.isSerie()) {
            Localytics.removeProfileAttributesFromSet(AttributeLoca.SERIES_WISHLISTED, new String[]{item.getCode()});
        }
    }

    public static void addMovieToWishlist(String itemCode) {
        Localytics.addProfileAttributesToSet(AttributeLoca.MOVIE_WISHLISTED, new String[]{itemCode});
    }

    public static void addSeriesToWishlist(String itemCode) {
        Localytics.addProfileAttributesToSet(AttributeLoca.SERIES_WISHLISTED, new String[]{itemCode});
    }
}
