/*
 * Singleton that joins the movie and series wishlists, routes each item to the right one, merges
 * them into one ordered list and syncs their ids with a secure API. init must run before any other
 * instance method, since getContext and every wishlist access use the wishlists it creates. A sync
 * sends both id lists. On success both lists are emptied and a success broadcast goes out; on
 * failure a toast is shown and a failure broadcast goes out, reaching receivers registered with
 * addSynchListener.
 */
package com.galbelix.homesdk.data.wishlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.MovieCollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.SerieCollectionProduction;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.ProductionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyWishlist {
    /**
     * Created by get on first use and shared by every caller.
     */
    private static MyWishlist instance;

    private SerieWishlist mSerieWishlist;
    private MovieWishlist mMovieWishlist;

    public static MyWishlist get() {
        if (instance == null) {
            instance = new MyWishlist();
        }
        return instance;
    }

    /**
     * Builds both wishlists from one context; calling it again replaces them with fresh instances
     * whose lists reload from their files on next access.
     */
    public void init(Context context) {
        mMovieWishlist = new MovieWishlist(context);
        mSerieWishlist = new SerieWishlist(context);
    }

    private MyWishlist() {
    }

    /**
     * Borrows the movie wishlist's context, so init must have run first.
     */
    protected Context getContext() {
        return mMovieWishlist.getContext();
    }

    /**
     * One receiver hears additions and removals from both wishlists, because they send the same
     * actions through the same local broadcast manager.
     */
    public void addGlobalEvolutionListener(WishlistManagement.WishlistEvolutionBroadcastReceiver<CollectionProduction> wishlistEvolutionBroadcastReceiver) {
        WishlistManagement.addEvolutionListener(getContext(), wishlistEvolutionBroadcastReceiver);
    }

    public void removeGlobalEvolutionListener(WishlistManagement.WishlistEvolutionBroadcastReceiver<CollectionProduction> wishlistEvolutionBroadcastReceiver) {
        WishlistManagement.removeEvolutionListener(getContext(), wishlistEvolutionBroadcastReceiver);
    }

    public Observable<Void> synch() {

        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        // Both id lists are read before the request is built; an unread wishlist file is loaded
        // here.
        params.movieIds = get().getMovieWishlist().getIdList();
        params.serieIds = get().getSerieWishlist().getIdList();

        Observable<Void> synchWishlist = ObservableSecure.get().syncWishlist(params);

        // The handlers clear the local lists only after the server reports success, so ids are
        // kept when the request fails.
        synchWishlist.subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The toast is shown before the failure broadcast goes
                                        // out.
                                        Toast.makeText(getContext(), getContext().getString(R.string.wishlist_synch_failed_explanations), Toast.LENGTH_LONG).show();
                                        notifySynchFailed();
                                    }

                                    @Override
                                    public void onNext(Void voids) {
                                        // clearAll empties the lists and deletes both files
                                        // without sending removal broadcasts, so listeners learn
                                        // of it only through the success broadcast.
                                        clearAll(); // Delete all
                                        notifySynchSuccess();
                                    }
                                }

        );

        return synchWishlist;
    }

    public static final String SYNCH_ACTION_SUCCESS = "SYNCH_ACTION_SUCCESS";
    public static final String SYNCH_ACTION_FAILED = "SYNCH_ACTION_FAILED";

    /**
     * Maps the two sync actions to callbacks; any other action is ignored.
     */
    public static abstract class SynchBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SYNCH_ACTION_SUCCESS.equals(intent.getAction())) {
                onSynchSuccess();
            } else if (SYNCH_ACTION_FAILED.equals(intent.getAction())) {
                onSynchFailed();
            }
        }

        public abstract void onSynchSuccess();

        public abstract void onSynchFailed();
    }

    public void addSynchListener(SynchBroadcastReceiver synchBroadcastReceiver) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        // The filter lists both actions, so one receiver gets both success and failure.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SYNCH_ACTION_SUCCESS);
        intentFilter.addAction(SYNCH_ACTION_FAILED);
        instance.registerReceiver(synchBroadcastReceiver, intentFilter);
    }

    public void removeSynchListener(SynchBroadcastReceiver synchBroadcastReceiver) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        instance.unregisterReceiver(synchBroadcastReceiver);
    }

    synchronized public void notifySynchSuccess() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        instance.sendBroadcast(new Intent(SYNCH_ACTION_SUCCESS));
    }

    synchronized public void notifySynchFailed() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        instance.sendBroadcast(new Intent(SYNCH_ACTION_FAILED));
    }

    /**
     * Anything that is not a SerieCollectionProduction, null included, goes to the movie wishlist.
     */
    public WishlistManagement getAppropriateWishlist(CollectionProduction collectionProduction) {
        return (collectionProduction instanceof SerieCollectionProduction) ? getSerieWishlist() : getMovieWishlist();
    }

    public WishlistManagement getAppropriateWishlist(Production production) {
        // Anything that is not a Serie, null included, goes to the movie wishlist.
        return (production instanceof Serie) ? getSerieWishlist() : getMovieWishlist();
    }

    public WishlistManagement getAppropriateWishlist(ProductionType production) {
        // Equality is checked on the SERIES constant, so a null type selects the movie wishlist.
        return (ProductionType.SERIES.equals(production)) ? getSerieWishlist() : getMovieWishlist();
    }

    public MovieWishlist getMovieWishlist() {
        return mMovieWishlist;
    }

    public SerieWishlist getSerieWishlist() {
        return mSerieWishlist;
    }

    /**
     * Copies both lists into one and sorts it, so dated items come first, newest first, and
     * undated items go last.
     */
    public List<CollectionProduction> getCompleteOrderedWishlist() {
        List<CollectionProduction> result = new ArrayList<CollectionProduction>();
        result.addAll(getMovieWishlist().getWishlist());
        result.addAll(getSerieWishlist().getWishlist());

        Collections.sort(result, new OrderingWishlistComparator());

        return result;
    }

    /**
     * Dispatches on isMovie and isSerie; an item that is neither is left untouched.
     */
    public void remove(CollectionProduction collectionProduction) {
        if (collectionProduction.isMovie()) {
            getMovieWishlist().remove((MovieCollectionProduction) collectionProduction);
        } else if (collectionProduction.isSerie()) {
            getSerieWishlist().remove((SerieCollectionProduction) collectionProduction);
        }
    }

    /**
     * True only when both lists hold no item; each may load its file to check.
     */
    public boolean isFullyEmpty() {
        return getSerieWishlist().isEmpty() && getMovieWishlist().isEmpty();
    }

    public void clearAll() {
        getMovieWishlist().clear();
        getSerieWishlist().clear();
    }
}
