/*
 * Stores app settings and account data through static helpers over one private SharedPreferences
 * file named by DEFAULT_NAME. Public getters and setters for flags, a counter, the token and the
 * user each pass a fixed key to protected typed helpers. Those helpers open the file again on each
 * call. Objects are turned into JSON strings with Gson on the way in and parsed back on the way
 * out. Every write and removal is committed synchronously, and the shared Gson instance is the
 * only state the class holds.
 */
package com.galbelix.homesdk.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.google.gson.Gson;

public class UserPreferences {

    private static final String AC_TOKEN = "AC_TOKEN";
    private static final String AC_USER = "AC_USER";
    private static final String COUNT_FAVORITE_LIST_SEEN = "COUNT_FAVORITE_LIST_SEEN";
    private static final String FILTER_ON_FREE_REPLAY = "FILTER_ON_FREE_REPLAY";
    private static final String FILTER_ON_FREE_TV = "FILTER_ON_FREE_TV";
    private static final String HAS_SEEN_ONBOARDING = "onboarding";
    private static final String PUSH_ENABLED = "pushSystemEnabled";

    /**
     * One Gson instance serves every JSON read and write; being protected, it is also reachable
     * from the same package.
     */
    protected static Gson gson = new Gson();

    public static final boolean DEFAULT_REPLAY_FREE_FILTER_VALUE = false;
    public static final boolean DEFAULT_TV_FREE_FILTER_VALUE = false;
    /**
     * Names the preferences file opened by getPreferences, so a different name would leave earlier
     * saved values out of reach.
     */
    public static final String DEFAULT_NAME = "HOME";
    /**
     * What getString returns when the key was never stored.
     */
    public static final String DEFAULT_STRING_VALUE = null;

    /**
     * Gives 0 until the counter has been written once.
     */
    public static int getCountFavoritableListSeen(Context context) {
        return getInt(context, COUNT_FAVORITE_LIST_SEEN, 0);
    }

    /**
     * Reads the stored count (0 when absent) and writes back one more, so 4 becomes 5; the read
     * and the write are two separate preference calls.
     */
    public static void incrFavoritableListSeen(Context context) {
        int count = getCountFavoritableListSeen(context);
        putInt(context, COUNT_FAVORITE_LIST_SEEN, ++count);
    }

    public static void setFilteringOnFreeReplay(Context context, boolean filter) {
        putBoolean(context, FILTER_ON_FREE_REPLAY, filter);
    }

    public static boolean isFilteringOnFreeReplay(Context context) {
        return getBoolean(context, FILTER_ON_FREE_REPLAY, DEFAULT_REPLAY_FREE_FILTER_VALUE);
    }

    public static void setFilteringOnFreeTv(Context context, boolean filter) {
        putBoolean(context, FILTER_ON_FREE_TV, filter);
    }

    public static boolean isFilteringOnFreeTv(Context context) {
        return getBoolean(context, FILTER_ON_FREE_TV, DEFAULT_TV_FREE_FILTER_VALUE);
    }

    public static void setOnboardingViewed(Context context, boolean viewed) {
        UserPreferences.putBoolean(context, HAS_SEEN_ONBOARDING, viewed);
    }


    /**
     * Onboarding counts as not seen until it is explicitly set.
     */
    public static boolean isOnboardingSeen(Context context) {
        return getBoolean(context, HAS_SEEN_ONBOARDING, false);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, PUSH_ENABLED, enabled);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Notifications default to enabled when never set, unlike the false defaults of the other
        // flags.
        return getBoolean(context, PUSH_ENABLED, true);
    }

    /*
     ************************** USER
     */

    public static void putToken(Context context, Token token) {
        // Stored as Gson JSON text under AC_TOKEN; getToken reverses this.
        putJson(context, AC_TOKEN, token);
    }

    public static void putUser(Context context, User user) {
        putJson(context, AC_USER, user);
    }

    public static void removeToken(Context context) {
        remove(context, AC_TOKEN);
    }

    public static void removeUser(Context context) {
        remove(context, AC_USER);
    }

    public static Token getToken(Context context) {
        // Returns null when no token was saved, through the contains check in getJson.
        return getJson(context, AC_TOKEN, Token.class);
    }

    public static User getUser(Context context) {
        return getJson(context, AC_USER, User.class);
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    protected static <T> T getJson(Context context, String key, Class<T> classOfT) {
        // A missing key gives null without calling Gson.
        if (!contains(context, key))
            return null;

        String json = getString(context, key);
        // Gson rebuilds an object of classOfT from the stored JSON text.
        return gson.fromJson(json, classOfT);
    }

    protected static String getString(Context context, String key) {
        return getPreferences(context).getString(key, DEFAULT_STRING_VALUE);
    }

    protected static int getInt(Context context, String key, int valueDefault) {
        return getPreferences(context).getInt(key, valueDefault);
    }

    protected static boolean getBoolean(Context context, String key, boolean valueDefault) {
        return getPreferences(context).getBoolean(key, valueDefault);
    }

    /**
     * Gives -1 rather than 0 for a missing key.
     */
    protected static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, -1);
    }

    protected static void putJson(Context context, String key, Object object) {
        // Serializes any object with Gson and stores the text; commit writes synchronously, and
        // its boolean result is not checked.
        edit(context).putString(key, gson.toJson(object)).commit();
    }

    protected static void putString(Context context, String key, String value) {
        edit(context).putString(key, value).commit();
    }

    protected static void putBoolean(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).commit();
    }

    protected static void putInt(Context context, String key, int value) {
        edit(context).putInt(key, value).commit();
    }

    protected static void remove(Context context, String key) {
        // Deletes the key, so contains and getJson then treat it as absent.
        edit(context).remove(key).commit();
    }

    protected static SharedPreferences.Editor edit(Context context) {
        return getPreferences(context).edit();
    }

    protected static SharedPreferences getPreferences(Context context) {
        // Each helper goes through here and opens the same MODE_PRIVATE file from the given
        // Context.
        return context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }


}
