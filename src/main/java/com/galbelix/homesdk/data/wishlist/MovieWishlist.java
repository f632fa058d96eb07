/*
 * Fits the generic wishlist to movies, stored in a file named "movie". It also gives Gson the
 * MovieCollectionProduction array type needed to read that file back.
 */
package com.galbelix.homesdk.data.wishlist;

import android.content.Context;
import android.content.Intent;

import com.galbelix.homesdk.data.wishlist.model.MovieCollectionProduction;
import com.galbelix.homesdk.model.object.Movie;

public class MovieWishlist extends WishlistManagement<MovieCollectionProduction, Movie> {


    public MovieWishlist(Context context) {
        super(context, "movie");
    }

    @Override
    protected Class<MovieCollectionProduction[]> getFinalClass() {
        return MovieCollectionProduction[].class;
    }

    /**
     * Both wishlists send the same actions, so this receiver passes on only broadcasts whose item
     * is a MovieCollectionProduction.
     */
    public static abstract class MovieWishlistEvolutionBroadcastReceiver
            extends WishlistEvolutionBroadcastReceiver<MovieCollectionProduction> {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getObject(intent) instanceof MovieCollectionProduction){
                super.onReceive(context, intent);
            }
        }
    }
}
