/*
 * Fits the generic wishlist to series, stored in a file named "serie", and adds access to the
 * viewing progression kept on each stored series. Setting a progression on a series that is not
 * stored yet adds it first, which writes the file and broadcasts the addition. The file is then
 * written again with the progression.
 */
package com.galbelix.homesdk.data.wishlist;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.SerieCollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.ViewingProgression;
import com.galbelix.homesdk.model.object.Serie;

public class SerieWishlist extends WishlistManagement<SerieCollectionProduction, Serie> {

    public SerieWishlist(Context context) {
        super(context, "serie");
    }


    /**
     * Matches the series by code and returns null when it is not in the wishlist.
     */
    @Nullable
    public ViewingProgression getViewingProgression(Serie serie) {
        SerieCollectionProduction serieCollectionProduction = find(serie);
        if (serieCollectionProduction != null) {
            return serieCollectionProduction.getViewingProgression();
        }
        return null;
    }

    public void setViewingProgression(Serie serie, ViewingProgression viewingProgression) {
        SerieCollectionProduction serieCollectionProduction = find(serie);

        if (serieCollectionProduction == null) {
            // The serie is not already in the wishlist....
            // ... So we have to add it first
            serieCollectionProduction = serie.toStoredProduction();
            // Adding inserts the item at the front and broadcasts the addition before the
            // progression is set.
            add(serieCollectionProduction);
        }

        // find returns the object held in the cached list, since getWishlist copies only the list
        // and not its items, so this change reaches mWishlist and the write below saves it.
        serieCollectionProduction.setViewingProgression(viewingProgression);
        writeWishlist();
    }

    @Override
    protected Class<SerieCollectionProduction[]> getFinalClass() {
        return SerieCollectionProduction[].class;
    }

    /**
     * Passes on only broadcasts whose item is a SerieCollectionProduction, since movie broadcasts
     * use the same actions.
     */
    public static abstract class SerieWishlistEvolutionBroadcastReceiver
            extends WishlistEvolutionBroadcastReceiver<SerieCollectionProduction> {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getObject(intent) instanceof SerieCollectionProduction){
                super.onReceive(context, intent);
            }
        }
    }
}
