/*
 * Lists a series' trailers without a network call. setSerie must come before any request. Each
 * request passes mSerie's trailer videos to onPageLoaded and ignores reload.
 */
package com.galbelix.home.views.vertical.trailer;

import android.content.Context;

import com.galbelix.home.fragments.listing.trailer.VerticalTrailerListing;
import com.galbelix.homesdk.model.object.Serie;

public class SerieVerticalTrailerListingView extends VerticalTrailerListing {

    private Serie mSerie;

    public SerieVerticalTrailerListingView(Context context) {
        super(context);
    }

    @Override
    protected void request(boolean reload) {
        onPageLoaded(mSerie.getVideosTrailers());
    }

    public Serie getSerie() {
        return mSerie;
    }

    public void setSerie(Serie serie) {
        this.mSerie = serie;
    }
}
