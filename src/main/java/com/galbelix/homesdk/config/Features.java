package com.galbelix.homesdk.config;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.galbelix.homesdk.R;

/**
 * Class that allows to know which features are currently available.
 * For an app that can be distributed with one app name and app id but different main features,
 * we need flags to know if the feature is enabled.
 * The flags are read from resources by {@link Features#init(Context)}.
 */
public class Features {


    /**
     * One flag per optional feature, each filled only by init from a boolean resource of the
     * matching name.
     */
    private static boolean sHasGenderSearch;
    private static boolean sHasPeriodSearch;
    private static boolean sHasOnBoarding;
    private static boolean sHasShake;
    private static boolean sHasReplayCatalog;
    private static boolean sHasAppIndexing;
    private static boolean sHasMap;
    private static boolean sHasFacebookAnalytics;
    private static boolean sShouldAutozoneNativeCard;

    /**
     * Must run before any getter; until then every flag reads false. Calling it again rereads all
     * flags from the given context's resources.
     */
    public static void init(@NonNull Context context) {
        Resources resources = context.getResources();

        sHasGenderSearch = resources.getBoolean(R.bool.feature_has_gender_search);
        sHasPeriodSearch = resources.getBoolean(R.bool.feature_has_period_search);
        sHasOnBoarding = resources.getBoolean(R.bool.feature_has_on_boarding);
        sHasShake = resources.getBoolean(R.bool.feature_has_shake);
        sHasReplayCatalog = resources.getBoolean(R.bool.feature_has_replay_catalog);
        sHasAppIndexing = resources.getBoolean(R.bool.feature_has_app_indexing);
        sHasMap = resources.getBoolean(R.bool.feature_has_map);
        sHasFacebookAnalytics = resources.getBoolean(R.bool.feature_has_facebook_analytics);
        sShouldAutozoneNativeCard = resources.getBoolean(R.bool.feature_should_autozone_native_card);
    }

    public static boolean hasGenderSearch() {
        return sHasGenderSearch;
    }

    public static boolean hasPeriodSearch() {
        return sHasPeriodSearch;
    }

    public static boolean hasOnBoarding() {
        return sHasOnBoarding;
    }

    public static boolean hasShake() {
        return sHasShake;
    }

    public static boolean hasReplayCatalog() {
        return sHasReplayCatalog;
    }

    public static boolean hasAppIndexing() {
        return sHasAppIndexing;
    }

    public static boolean hasMap() {
        return sHasMap;
    }

    public static boolean hasFacebookAnalytics() {
        return sHasFacebookAnalytics;
    }

    /**
     * Unlike the other getters this is a behaviour switch rather than a feature presence flag,
     * read from its own boolean resource.
     */
    public static boolean shouldAutozoneNativeCard() {
        return sShouldAutozoneNativeCard;
    }


}
