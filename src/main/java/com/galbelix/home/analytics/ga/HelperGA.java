/*
 * Builds analytics screen names for browse and catalog production lists and sends a screen hit for
 * a chosen term. getScreenName and getMediaFilterScreen fill ScreenGA format patterns with the
 * production-type label and the order label from ScreenGA. tagTerm reuses getScreenName, attaches
 * custom dimensions picked by catalog, origin and production type, then calls tag(). All methods
 * are static and share no state.
 */
package com.galbelix.home.analytics.ga;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class HelperGA {

    /**
     * Only VOD_KIDS and VOD_BEST have patterns. Every other filter type formats the empty string,
     * and String.format ignores the spare arguments, so the result is "". filtersType must be
     * non-null, since switching on null throws NullPointerException. Example: VOD_BEST, SERIES and
     * TOP_PRESS give "Browse_Best_TVSeries_BestPress". An order type with no label is formatted as
     * "null".
     */
    public static String getMediaFilterScreen(ProductionType productionType, ProductionListFiltersType filtersType, ProductionListOrderType orderType) {
        String typeToRequest;
        switch (filtersType) {
            case VOD_KIDS:
                typeToRequest = ScreenGA.BROWSE_WITH_KIDS_X;
                break;
            case VOD_BEST:
                typeToRequest = ScreenGA.BROWSE_BEST_X;
                break;
            default:
                typeToRequest = "";
                break;
        }

        return String.format(typeToRequest, ScreenGA.getProductionTypeScreenLabel(productionType), ScreenGA.getGAFormatPagerPosition(orderType));
    }

    public static void tagTerm(FromId fromId, Term term, @Nullable Catalog catalog, ProductionType productionType, ProductionListOrderType orderType) {
        String screenName = getScreenName(fromId, catalog, productionType, orderType);

        // A null name means there is no catalog and the origin has no pattern, so nothing is sent.
        // This also keeps a null fromId away from the equals calls below, because getScreenName
        // only compares it with ==.
        if (screenName != null) {
            GAScreenTag.GAScreenBuilder screen = TagManager.ga().screen(screenName);

            // A catalog takes precedence over fromId, as in getScreenName. Only MOVIE and SERIES
            // get a dimension; other types are tagged without one.
            if (catalog != null) {
                if (ProductionType.MOVIE.equals(productionType)) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build12(term)
                            .build());
                } else if (ProductionType.SERIES.equals(productionType)) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build15(term)
                            .build());
                }
            } else {
                // Without a catalog the dimension follows the origin. WITH_KIDS has a screen name
                // but no branch here, so it is tagged with no dimension.
                if (fromId == FromId.PERIOD) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build31(term)
                            .build());
                } else if (fromId == FromId.MAP) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build32(term)
                            .build());
                } else if (fromId == FromId.GENDER) {
                    if (ProductionType.MOVIE.equals(productionType)) {
                        screen.customDimens(new CustomDimGABuilder()
                                .build12(term)
                                .build());
                    } else if (ProductionType.SERIES.equals(productionType)) {
                        screen.customDimens(new CustomDimGABuilder()
                                .build15(term)
                                .build());
                    }
                } else if (fromId == FromId.SUB_GENDER) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build33(term)
                            .build());
                } else if (fromId.equals(FromId.MOOD)) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build41(term)
                            .build());
                } else if (fromId.equals(FromId.TAG) || fromId.equals(FromId.TAG)) {
                    screen.customDimens(new CustomDimGABuilder()
                            .build34(term)
                            .build());
                }
            }
            // Sent once, whether or not a dimension was attached.
            screen.tag();
        }
    }

    /**
     * Checks run in order and the first match wins, so a non-null catalog overrides any fromId.
     * Example: a catalog named "Cine" with SERIES and MOST_RECENT gives
     * "Cine_Genre_TVSeries_LastAdded". No catalog with MOOD, MOVIE and MOST_VIEWED gives
     * "Browse_Mood_Movies_MostConsult". Returns null when no case matches.
     */
    public static String getScreenName(FromId fromId, Catalog catalog, ProductionType productionType, ProductionListOrderType orderType) {
        String screenName = null;

        String TypePageLabel = ScreenGA.getProductionTypeScreenLabel(productionType);
        if (catalog != null) {
            screenName = String.format(ScreenGA.X_CATALOG_PRODUCTION_BY_GENDER_X_X, catalog.getName(), TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.MOOD) {
            screenName = String.format(ScreenGA.BROWSE_MOOD_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.PERIOD) {
            screenName = String.format(ScreenGA.BROWSE_ERA_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.MAP) {
            screenName = String.format(ScreenGA.BROWSE_PLACE_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.GENDER) {
            screenName = String.format(ScreenGA.BROWSE_GENDER_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.SUB_GENDER) {
            screenName = String.format(ScreenGA.BROWSE_SUB_GENDER_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.WITH_KIDS) {
            screenName = String.format(ScreenGA.BROWSE_WITH_KIDS_X, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        } else if (fromId == FromId.TAG) {
            screenName = String.format(ScreenGA.BROWSE_TAG, TypePageLabel, ScreenGA.getGAFormatPagerPosition(orderType));
        }
        return screenName;
    }


}
