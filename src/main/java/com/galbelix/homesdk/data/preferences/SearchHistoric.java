package com.galbelix.homesdk.data.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class manage the historic of search with his beans
 * This historic is saved with a json format in shared preferences.
 *
 * @param <T> {@link Parcelable} object
 */
public abstract class SearchHistoric<T extends Parcelable> {

    public static final int DEFAULT_COUNT_HISTORIC = 25;
    public static final String HISTORIC_ADDING_ACTION = "HISTORIC_ADDING_ACTION";
    public static final String HISTORIC_CLEANING_ACTION = "HISTORIC_CLEANING_ACTION";
    public static final String HISTORIC_ADDING_EXTRA_ITEM = "HISTORIC_ADDING_EXTRA_ITEM";
    private static Gson gson = new Gson();
    private List<T> items;

    public SearchHistoric() {
    }

    /**
     * Retrieve list of beans from historic
     *
     * @param context The context
     * @return List of bean of your type T
     */
    public synchronized List<T> getHistoric(Context context) {
        // An empty list is reread from preferences every time, so a cleared historic costs a
        // preferences read on each call.
        if (IterUtil.isEmpty(items)) {
            items = readHistoric(context);
        }
        // Callers get a copy, so changing the returned list never touches the cached items.
        return new ArrayList<>(items);
    }

    public int getSize(Context context) {
        return getHistoric(context).size();
    }

    /**
     * Verify if the historic is empty
     *
     * @param context The context
     * @return True if the historic is empty, false if not
     */
    public synchronized boolean isEmpty(Context context) {
        return IterUtil.isEmpty(getHistoric(context));
    }

    /**
     * Set a broadcast receiver for historic evolution (adding and cleaning)
     *
     * @param context The context
     */
    public void setOnHistoricEvolution(Context context, SearchEvolutionBroadcastReceiver searchEvolutionBroadcastReceiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HISTORIC_ADDING_ACTION);
        intentFilter.addAction(HISTORIC_CLEANING_ACTION);
        localBroadcastManager.registerReceiver(searchEvolutionBroadcastReceiver, intentFilter);
    }

    public void removeOnHistoricEvolution(Context context, SearchEvolutionBroadcastReceiver searchEvolutionBroadcastReceiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(searchEvolutionBroadcastReceiver);
    }

    /**
     * Add an historic value (it won't add the value if it already exists)
     * It adds it to the front of the historic
     *
     * @param historicValue   The historic value
     * @param context         The context
     */
    public synchronized void addHistoric(Context context, T historicValue) {
        List<T> historic = getHistoric(context);
        // Duplicates are found through equals, so T must implement it for the no-duplicate rule to
        // hold.
        if (historic.contains(historicValue)) {
            return;
        }

        historic.add(0, historicValue);
        // Trimming keeps the newest entries at the front. With the default limit of 25, a 26th
        // addition drops the oldest item.
        items = (historic.size() > getMaxHistoricItems()) ? historic.subList(0, getMaxHistoricItems()) : historic;
        writeHistoric(context);
        // The broadcast is sent only after the write, so listeners that reread the historic see
        // the new value.
        broadcastAdding(context, historicValue);
    }

    protected void broadcastAdding(Context context, T historicValue) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(HISTORIC_ADDING_ACTION);
        intent.putExtra(HISTORIC_ADDING_EXTRA_ITEM, historicValue);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Clear all historic
     *
     * @param context The context
     */
    public synchronized void clearHistoric(Context context) {
        // Nothing is written or broadcast when the historic, loaded from preferences if needed, is
        // already empty.
        if (!IterUtil.isEmpty(getHistoric(context))) {
            items.clear();
            writeHistoric(context);
            broadcastCleaning(context);
        }
    }

    protected void broadcastCleaning(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(new Intent(HISTORIC_CLEANING_ACTION));
    }

    /**
     * Write in shared preferences the historic
     *
     * @param context The context
     */
    public synchronized void writeHistoric(Context context) {
        // The whole list is serialised as JSON under the subclass key, replacing whatever was
        // stored before.
        UserPreferences.putJson(context, getUserPreferencesKey(), items);
    }

    /**
     * Retrieve the historic in shared preferences from the key: {@link #getUserPreferencesKey()}
     *
     * @param context The context
     * @return List of beans {@link T}
     */
    public synchronized List<T> readHistoric(Context context) {
        // With no stored value the string is null, which Gson turns into null, and getList then
        // returns an empty list.
        return getList(getFinalClass(), UserPreferences.getString(context, getUserPreferencesKey()));
    }

    /**
     * An array class is required because Gson needs a concrete element type, which the erased List
     * of T cannot give.
     */
    protected abstract Class<T[]> getFinalClass();

    public List<T> getList(Class<T[]> typeRef, String json) {
        T[] parceOptions = gson.fromJson(json,
                typeRef);
        if (parceOptions == null)
            return new ArrayList<>();

        // The array view is copied into an ArrayList so the result can grow, which addHistoric
        // relies on when it inserts at the front.
        return new ArrayList<>(Arrays.asList(parceOptions));
    }

    /**
     * Specify the maximum number of item the history stored
     *
     * @return The maximum number of items
     */
    public int getMaxHistoricItems() {
        return DEFAULT_COUNT_HISTORIC;
    }

    /**
     * The key for shared preferences
     *
     * @return Key in string
     */
    protected abstract String getUserPreferencesKey();

    /**
     * One receiver serves both actions; register it with setOnHistoricEvolution and remove it with
     * removeOnHistoricEvolution.
     */
    public static abstract class SearchEvolutionBroadcastReceiver<T extends Parcelable> extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HISTORIC_ADDING_ACTION.equals(intent.getAction())) {
                // The cast is unchecked, so the receiver's T must match the historic that sent the
                // broadcast.
                onHistoricAdding((T) intent.getParcelableExtra(HISTORIC_ADDING_EXTRA_ITEM));
            } else if (HISTORIC_CLEANING_ACTION.equals(intent.getAction())) {
                onHistoricCleaning();
            }
        }

        /**
         * Fire after adding a value in the historic
         */
        public abstract void onHistoricAdding(T item);

        public abstract void onHistoricCleaning();
    }
}
