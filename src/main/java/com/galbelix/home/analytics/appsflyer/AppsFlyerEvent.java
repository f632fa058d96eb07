/*
 * Builds attribution events as key/value maps and passes each one to track. Every method that
 * takes an object returns early when it is null, so nothing is logged for it. The maps are
 * LinkedHashMaps, so the logged text lists values in the order they were put. The context is
 * passed along but track does not use it.
 */
package com.galbelix.home.analytics.appsflyer;

import android.content.Context;

import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.gardenor.analytics.TagManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's attribution events (catalogue added, list saved, account created, wishlist, rating,
 * tutorial). The attribution SDK is not part of the build, so each event is only recorded in the
 * analytics log: no network work.
 */
public class AppsFlyerEvent {

    public static void tagCatalogAdded(Context context, Catalog catalog) {
        // A null catalog logs nothing.
        if (catalog == null) return;
        Map<String, String> values = new LinkedHashMap<>();
        values.put("af_content_id", catalog.getCode());
        values.put("af_content", catalog.getName());
        track(context, "catalog_added", values);
    }

    public static void tagFavoriteListAdded(Context context, FavoriteListParams params) {
        if (params == null) return;
        Map<String, String> values = new LinkedHashMap<>();
        values.put("af_content", params.getTitle());
        track(context, "favorite_list_added", values);
    }

    /**
     * Sent only when the token belongs to an account that was just created, not on a plain login.
     */
    public static void tagAccountCreation(Context context, SocialNetworkProvider provider, Token token) {
        // A null token, or a plain login, logs nothing.
        if (token == null || !token.isNewAccount()) return;
        Map<String, String> values = new LinkedHashMap<>();
        // A null provider is logged as a null value; the key is still kept.
        values.put("af_registration_method", provider != null ? provider.name() : null);
        track(context, "af_complete_registration", values);
    }

    public static void tagWishlistItemAdded(Context context, CollectionProduction production) {
        if (production == null) return;
        Map<String, String> values = new LinkedHashMap<>();
        values.put("af_content_id", production.getCode());
        // String.valueOf turns the media type into text; a null object becomes the text "null".
        values.put("af_content_type", String.valueOf(production.getMediaType()));
        values.put("af_content", production.getTitle());
        track(context, "af_add_to_wishlist", values);
    }

    public static void tagProductionRated(Context context, Production production) {
        if (production == null) return;
        Map<String, String> values = new LinkedHashMap<>();
        values.put("af_content_id", production.getCode());
        // Only two types: anything that is not isSerie is logged as a movie.
        values.put("af_content_type", production.isSerie() ? "tvseries" : "movie");
        track(context, "af_rate", values);
    }

    public static void tagTutoComplete(Context context) {
        Map<String, String> values = new LinkedHashMap<>();
        // Completion and skip share the event name and differ only in af_success, "true" here and
        // "false" in tagTutoSkip.
        values.put("af_success", "true");
        track(context, "af_tutorial_completion", values);
    }

    public static void tagTutoSkip(Context context) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("af_success", "false");
        track(context, "af_tutorial_completion", values);
    }

    private static void track(Context context, String eventName, Map<String, String> values) {
        // The map is joined by string concatenation. Example: the tutorial completion logs
        // "appsflyer event af_tutorial_completion {af_success=true}".
        TagManager.log("appsflyer event " + eventName + " " + values);
    }
}
