/*
 * Adds delete-from-collection behaviour to the vertical collection listing. Each holder built
 * through the inherited hook gets this view as its macaron click listener and a delete icon; a
 * click opens a yes/no confirmation dialog, and only Yes calls deleteItem. When an account is
 * logged in, deleteItem asks the secure API to remove the item's opinion and drops the row only
 * after the request reports success; when logged out it removes the item from the local wishlist
 * and from the listing at once. Subclasses supply the requests that fill the list.
 */
package com.galbelix.home.views.vertical.collection;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.production.CollectionProductionViewHolder;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;

import rx.Subscriber;

public abstract class VerticalCollectionListingView extends MainVerticalCollectionListingView implements CollectionProductionViewHolder.OnMacaronClickListener {


    public VerticalCollectionListingView(Context context) {
        super(context);
    }

    public VerticalCollectionListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCollectionListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CollectionProductionViewHolder buildCollectionProductionViewHolder(View cellView, ViewGroup parent, int viewType) {
        // super runs first so the base holder exists, then the listener and delete icon are
        // attached; every holder built by this class and its subclasses gets both.
        CollectionProductionViewHolder collectionProductionViewHolder = super.buildCollectionProductionViewHolder(cellView, parent, viewType);

        collectionProductionViewHolder.setOnMacaronClickListener(this);
        collectionProductionViewHolder.setMacaronIcon(R.drawable.mp_picto_delete);

        return collectionProductionViewHolder;
    }

    /**
     * The clicked item is captured as final so the Yes handler deletes exactly that item, even
     * though the handler runs later when the user answers.
     */
    @Override
    public void onClick(final CollectionProduction collectionProduction) {
        // Show popup confirmation
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.mp_confirmation_delete_from_wishlist)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletion is started before the dialog is dismissed; the request and its
                        // callbacks do not depend on the dialog staying open.
                        deleteItem(collectionProduction);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; nothing is removed from the server, the local
                        // wishlist or the listing.
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Chooses the removal path from the current login state: server request when logged in, local
     * wishlist otherwise, and in both cases the displayed row is removed through removeData.
     */
    protected void deleteItem(final CollectionProduction collectionProduction) {
        if (AccountManager.get().isLogin()) {
            GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
            // The server identifies the entry by opinion id; the target type is checked with
            // isMovie first, so an item reporting both kinds is sent as MOVIE.
            params.opinionId = collectionProduction.getOpinionId();

            if (collectionProduction.isMovie())
                params.targetType = TargetType.MOVIE;
            else if (collectionProduction.isSerie())
                params.targetType = TargetType.SERIES;

            // onNext removes the row, while onError prints the stack trace and shows a long toast,
            // leaving the row in place so the list still matches the server after a failed
            // request.
            ObservableSecure.get().removeOpinion(params).subscribe(new Subscriber<Void>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_while_update_collection), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Void aVoid) {
                    // The row disappears only once the server has answered with success, not when
                    // the user confirms.
                    removeData(collectionProduction);
                }
            });
        } else {
            // Logged-out path: getAppropriateWishlist picks the local list that holds this item,
            // and the stored list and the displayed data are both updated synchronously with no
            // network call.
            MyWishlist.get().getAppropriateWishlist(collectionProduction).remove(collectionProduction);
            removeData(collectionProduction);
        }
    }
}
