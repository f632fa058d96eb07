/*
 * Keeps a wishlist of one kind of stored production in memory and in a JSON file. The file is
 * loaded lazily on first access and rewritten in full after each add or remove. Every add or
 * remove also sends a local broadcast with the item and its position, which
 * WishlistEvolutionBroadcastReceiver subclasses turn into callbacks. Subclasses supply the file
 * name and, through getFinalClass, the array type Gson needs to read the file. find matches items
 * by code, while contains and remove use equals.
 */
package com.galbelix.homesdk.data.wishlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.Production;
import com.google.gson.Gson;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stores a wishlist permanently in a json file and broadcasts its additions and removals.
 */
public abstract class WishlistManagement<SP extends CollectionProduction, D extends Production> {

    /**
     * A file inside the app files directory, named by the subclass.
     */
    protected File storageFile;

    private static Gson gson = new Gson();
    private Context mContext;

    public WishlistManagement(Context context, String storageFileName) {
        this.mContext = context;
        this.storageFile = new File(context.getFilesDir(), storageFileName);
    }

    /**
     * Cached list, null until getWishlist first reads the file; adds and removes then change it
     * directly.
     */
    private List<SP> mWishlist;

    /**
     * Returns a copy, so callers may change the list without touching the cache, though the items
     * themselves are shared.
     */
    synchronized public List<SP> getWishlist() {
        if (mWishlist == null) {
            mWishlist = readWishlist();
        }
        return new ArrayList<SP>(mWishlist);
    }

    public int size() {
        return getWishlist().size();
    }

    /**
     * Codes in wishlist order; MyWishlist.synch sends them to the server.
     */
    public List<String> getIdList() {
        List<String> ids = new ArrayList<String>();
        for (SP storedProduction : getWishlist()) {
            ids.add(storedProduction.getCode());
        }
        return ids;
    }

    /**
     * Linear scan by code; the first match wins, and null comes back when there is none.
     */
    @Nullable
    synchronized public SP find(String objectId) {
        List<SP> wishlist = getWishlist();
        for (int i = 0; i < wishlist.size(); i++) {
            if (wishlist.get(i).getCode().equals(objectId)) {
                return wishlist.get(i);
            }
        }
        return null;
    }

    @Nullable
    synchronized public SP find(SP StoredProduction) {
        return find(StoredProduction.getCode());
    }

    @Nullable
    synchronized public SP find(D production) {
        return find(production.getCode());
    }

    /**
     * Replaces the file with the whole cached list as JSON; returns false only when the file
     * cannot be opened.
     */
    synchronized protected boolean writeWishlist() {
        try {
            PrintWriter printWriter = new PrintWriter(storageFile);
            printWriter.write(gson.toJson(mWishlist));
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * A missing or empty file gives an empty list, and a read error is printed and also gives an
     * empty list. A loaded list is sorted newest first.
     */
    synchronized private List<SP> readWishlist() {
        List<SP> newWishlist = new ArrayList<SP>();

        if (isStorageFileExists()) {
            /** Read the storage file */
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(storageFile);
                String jsonWishlist = IOUtil.convertStreamToString(fileInputStream);
                IOUtil.closeQuietly(fileInputStream);
                newWishlist = getList(getFinalClass(), jsonWishlist);

                Collections.sort(newWishlist, new OrderingWishlistComparator());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newWishlist;
    }

    abstract protected Class<SP[]> getFinalClass();



    /**
     * Copying the fixed-size Arrays.asList view into an ArrayList lets later adds and removes
     * change it.
     */
    public List<SP> getList(Class<SP[]> finalClass, String jsonString) {
        SP[] cps = gson.fromJson(jsonString, finalClass);
        return new ArrayList<SP>(Arrays.asList(cps));
    }

    synchronized public boolean isStorageFileExists() {
        // A zero-length file counts as absent, so readWishlist never hands empty text to Gson.
        return getStorageFile().exists() && getStorageFile().length() > 0;
    }

    synchronized private File getStorageFile() {
        return storageFile;
    }

    synchronized public void add(D production) {
        // The cast is unchecked, so toStoredProduction must return the SP type.
        add((SP) production.toStoredProduction());
    }

    synchronized public void add(D production, int position) {
        add((SP) production.toStoredProduction(), position);
    }

    /**
     * Inserts at index 0, matching the newest-first order used when the file is read.
     */
    synchronized public void add(SP storedProduction) {
        add(storedProduction, 0);
    }

    /**
     * An item already present by equals is ignored, with no write and no broadcast. The adding
     * date is set only when missing, so an item that already has one keeps it.
     */
    synchronized public void add(SP collectionProduction, int position) {
        if (contains(collectionProduction)) {
            return;
        }

        if (!collectionProduction.isAddingDateSet()) {
            collectionProduction.updateAddingDate();
        }

        add(position, collectionProduction);
    }

    synchronized protected void add(int position, SP storedProduction) {
        // Relies on mWishlist being loaded; the public add paths load it through contains first.
        mWishlist.add(position, storedProduction);
        writeWishlist();
        notifyAdding(position, storedProduction);
    }



    synchronized public boolean contains(SP storedProduction) {
        return getWishlist().contains(storedProduction);
    }

    synchronized public boolean contains(D production) {
        // Converts to stored form so the equals-based check compares like with like.
        return contains((SP) production.toStoredProduction());
    }

    /**
     * Returns true when the production was added and false when it was removed.
     */
    synchronized public boolean toggle(D production) {
        boolean added;
        if (contains(production)) {
            remove(production);
            added = false;
        } else {
            add(production);
            added = true;
        }
        return added;
    }

    synchronized public void remove(SP storedProduction) {
        // The index is taken before removal so the broadcast reports where the item was. It is -1
        // when the item is absent, and the file is still rewritten and the removal still
        // broadcast.
        int position = getWishlist().indexOf(storedProduction);
        mWishlist.remove(storedProduction);
        writeWishlist();
        notifyRemoval(position, storedProduction);
    }

    /**
     * Remove from the wishlist and from stored productions if a object in wishlist has the same code as <b>production</b>.
     */
    synchronized public void remove(D production) {
        // Looks up by code, so the stored object that equals will match is the one removed.
        SP wishlistProduction = find(production);
        if (wishlistProduction == null) return;
        remove(wishlistProduction);
    }

    /**
     * Sends no removal broadcasts, and deletes the file so the next read starts empty.
     */
    public void clear() {
        // The list is only loaded lazily, so it may not exist yet
        if (mWishlist != null) {
            mWishlist.clear();
        }
        storageFile.delete();
    }

    synchronized public boolean isEmpty() {
        return IterUtil.isEmpty(getWishlist());
    }

    // Broadcasting listeners
    public static final String WISHLIST_ADDING_ACTION = "WISHLIST_ADDING_ACTION";
    public static final String WISHLIST_REMOVAL_ACTION = "WISHLIST_REMOVAL_ACTION";

    public static final String WISHLIST_EXTRA_ITEM_POSITION = "WISHLIST_EXTRA_ITEM_POSITION";
    public static final String WISHLIST_EXTRA_ITEM_OBJECT = "WISHLIST_EXTRA_ITEM_OBJECT";


    /**
     * Turns a wishlist broadcast into onWishlistAdding or onWishlistRemoval with the position and
     * item; other actions are ignored.
     */
    public static abstract class WishlistEvolutionBroadcastReceiver <SP> extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int position = getPosition(intent);
            SP productionAffected = getObject(intent);
            if (WISHLIST_ADDING_ACTION.equals(intent.getAction())) {
                onWishlistAdding(position, productionAffected);
            } else if (WISHLIST_REMOVAL_ACTION.equals(intent.getAction())) {
                onWishlistRemoval(position, productionAffected);
            }
        }

        protected SP getObject(Intent intent) {
            return intent.getParcelableExtra(WISHLIST_EXTRA_ITEM_OBJECT);
        }

        protected int getPosition(Intent intent) {
            // Position falls back to 0 when the extra is missing.
            return intent.getIntExtra(WISHLIST_EXTRA_ITEM_POSITION, 0);
        }

        public abstract void onWishlistAdding(int position, SP storedProduction);

        public abstract void onWishlistRemoval(int position, SP storedProduction);
    }


    /**
     * Registers with this wishlist's context, but both wishlists send the same actions, so a plain
     * receiver hears both kinds; the movie and series subclasses filter them.
     */
    public void addEvolutionListener(WishlistEvolutionBroadcastReceiver<SP> wishlistEvolution) {
        addEvolutionListener(this.mContext, wishlistEvolution);
    }

    protected static void addEvolutionListener(Context context, WishlistEvolutionBroadcastReceiver wishlistEvolution) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WISHLIST_ADDING_ACTION);
        intentFilter.addAction(WISHLIST_REMOVAL_ACTION);
        instance.registerReceiver(wishlistEvolution, intentFilter);
    }

    public void removeEvolutionListener(WishlistEvolutionBroadcastReceiver<SP> spWishlistEvolutionBroadcastReceiver) {
        removeEvolutionListener(this.mContext, spWishlistEvolutionBroadcastReceiver);
    }

    protected static void removeEvolutionListener(Context context, WishlistEvolutionBroadcastReceiver spWishlistEvolutionBroadcastReceiver) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        instance.unregisterReceiver(spWishlistEvolutionBroadcastReceiver);
    }

    /**
     * Carries the insert position and the item so receivers can update a list view in place.
     */
    protected void notifyAdding(int position, SP storedProduction) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.mContext);
        Intent intentAddingWishlist = new Intent(WISHLIST_ADDING_ACTION);
        intentAddingWishlist.putExtra(WISHLIST_EXTRA_ITEM_POSITION, position);
        intentAddingWishlist.putExtra(WISHLIST_EXTRA_ITEM_OBJECT, storedProduction);
        instance.sendBroadcast(intentAddingWishlist);
    }

    protected void notifyRemoval(int position, SP storedProduction) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.mContext);
        Intent intentRemovalWishlist = new Intent(WISHLIST_REMOVAL_ACTION);
        intentRemovalWishlist.putExtra(WISHLIST_EXTRA_ITEM_POSITION, position);
        intentRemovalWishlist.putExtra(WISHLIST_EXTRA_ITEM_OBJECT, storedProduction);
        instance.sendBroadcast(intentRemovalWishlist);
    }

    protected Context getContext() {
        return mContext;
    }
}
