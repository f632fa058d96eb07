/*
 * Adds app-specific deeplink routes on top of the base resolver. After the base selection runs,
 * the second path segment picks a listing screen. A few routes also read a third segment or the
 * code_edito query parameter. Movie and series links reuse the id returned by the base class, and
 * also open the comments screen for two-segment links ending in the reviews segment. Malformed
 * top-unrated and edito links are reported by throwing BadDeeplink.
 */
package com.galbelix.home.application;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galbelix.home.activities.tv.TvActivity;
import com.galbelix.homesdk.model.utils.ProductionType;

import de.obnetec.home.activities.detail.MPCommentsActivity;
import de.obnetec.home.activities.production.MPFriendRecommendedProviderListActivity;
import de.obnetec.home.activities.production.MPMyBestRatedMoviesListingActivity;
import de.obnetec.home.activities.production.MPNewFreeAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPNewlyAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPProductionEditoListingActivity;
import de.obnetec.home.activities.production.MPTopForecastListActivity;
import de.obnetec.home.activities.production.MPTopFreeAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPTopUnratedMovieListingActivity;
import de.obnetec.home.activities.production.MPTopUnratedSerieListingActivity;
import de.obnetec.home.activities.production.MPUserChartsProviderListActivity;
import de.obnetec.home.activities.production.MPVerticalHomeCollectionListingActivity;

public class DeeplinkManager extends MainDeeplinkManager{

    /**
     * The route names are matched by exact, case-sensitive string comparison in switch labels and
     * equals.
     */
    public static final String PATH_FREE = "free";
    public static final String PATH_COMMENTS = "reviews";
    public static final String PATH_MY_COLLECTION = "my-collection";

    @Override
    protected void selection(Context context, Uri deeplink) throws BadDeeplink {
        super.selection(context, deeplink);

        // Index 1 is the second segment, so /a/offers-trending yields [a, offers-trending]. Links
        // with fewer than two segments, or with an unmatched second segment, open nothing here and
        // throw nothing.
        if (deeplink.getPathSegments().size() >= 2) {
            switch (deeplink.getPathSegments().get(1)) {
                case "offers-trending":
                    MPUserChartsProviderListActivity.openMe(context);
                    break;
                case "offers-latest-top":
                    selectionLatestTop(context, deeplink);
                    break;
                case "offers-top-unrated":
                    selectionTopUnrated(context, deeplink);
                    break;
                case "offers-recommended-by-friends":
                    MPFriendRecommendedProviderListActivity.openMe(context);
                    break;
                case "my-best-rated":
                    MPMyBestRatedMoviesListingActivity.openMe(context);
                    break;
                case "offers-top-rated":
                    MPTopFreeAvailableProviderListActivity.openMe(context);
                    break;
                case "offers-recommended":
                    MPTopForecastListActivity.openMe(context);
                    break;
                case "broadcast":
                    TvActivity.openMe(context);
                    break;
                case PATH_MY_COLLECTION:
                    MPVerticalHomeCollectionListingActivity.openMe(context);
                    break;
                // Edito links carry their code in a query parameter rather than the path, so this
                // branch can throw BadDeeplink.
                case "edito":
                    mpEdito(context,deeplink);
                    break;
            }
        }
    }

    private void selectionLatestTop(Context context, Uri deeplink) {
        // Exactly two segments opens the general listing. With three or more, only a third segment
        // equal to free opens the free listing, and any other value is silently ignored.
        if (deeplink.getPathSegments().size() == 2) {
            MPNewlyAvailableProviderListActivity.openMe(context);
        } else if (deeplink.getPathSegments().size() > 2) {
            switch (deeplink.getPathSegments().get(2)) {
                case PATH_FREE:
                    MPNewFreeAvailableProviderListActivity.openMe(context);
                    break;
            }
        }
    }

    private void selectionTopUnrated(Context context, Uri deeplink) throws BadDeeplink {
        // Unlike the latest-top route, a bare two-segment link is rejected here. A third segment
        // other than movies or tvseries opens nothing and throws nothing.
        if (deeplink.getPathSegments().size() > 2) {
            switch (deeplink.getPathSegments().get(2)) {
                case "movies":
                    MPTopUnratedMovieListingActivity.openMe(context);
                    break;
                case "tvseries":
                    MPTopUnratedSerieListingActivity.openMe(context);
                    break;
            }
        }else {
            throw new BadDeeplink(deeplink);
        }
    }

    @Override
    protected String movie(Context context, Uri deeplink) throws BadDeeplink {
        // Any BadDeeplink from the base class propagates before the comments check runs.
        String id = super.movie(context,deeplink);
        openCommentsIfNeeded(context,deeplink,id, ProductionType.MOVIE);
        return id;
    }

    @Override
    protected String serie(Context context, Uri deeplink) throws BadDeeplink {
        String id = super.serie(context,deeplink);
        openCommentsIfNeeded(context,deeplink,id, ProductionType.SERIES);
        return id;
    }

    private void openCommentsIfNeeded(Context context, Uri deeplink,String id,ProductionType type) {
        // The path must have exactly two segments, so /m/reviews qualifies but /m/reviews/x does
        // not. The comments screen opens in addition to whatever the base class did with the id.
        if (deeplink.getPathSegments().size() == 2 && deeplink.getPathSegments().get(1).equals(PATH_COMMENTS)) {
            MPCommentsActivity.openMe(context,id,type);
        }
    }
    protected void mpEdito(Context context, Uri deeplink) throws BadDeeplink {
        int code;
        String codeString = deeplink.getQueryParameter("code_edito");
        // isEmpty rejects both a missing parameter, which comes back as null, and an empty value.
        if (TextUtils.isEmpty(codeString)) {
            throw new BadDeeplink(deeplink);
        }
        // Non-numeric or out-of-int-range values such as code_edito=abc land in the catch and
        // become BadDeeplink. By contrast, code_edito=42 opens the listing with code 42.
        try {
            code = Integer.parseInt(codeString);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BadDeeplink(deeplink);
        }
        // An empty string goes in as the first argument, so only the parsed code distinguishes one
        // edito listing from another.
        MPProductionEditoListingActivity.openMe(context, "", code);
    }




}
