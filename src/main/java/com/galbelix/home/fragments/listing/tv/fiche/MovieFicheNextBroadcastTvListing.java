package com.galbelix.home.fragments.listing.tv.fiche;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Broadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * The simplest implementation of a tv listing for a movie that only display the next broadcast
 */
public class MovieFicheNextBroadcastTvListing extends MovieFicheTvListing {
    /**
     * Create a new MovieFicheNextBroadcastTvListing
     *
     * @param context the current context
     */
    public MovieFicheNextBroadcastTvListing(Context context) {
        super(context);
    }

    /**
     * Create a new MovieFicheNextBroadcastTvListing with attributes
     *
     * @param context the current context
     * @param attrs   the attributes to pass to the viewGroup
     */
    public MovieFicheNextBroadcastTvListing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create a new MovieFicheNextBroadcastTvListing with attributes
     *
     * @param context      the current context
     * @param attrs        the attributes to pass to the viewGroup
     * @param defStyleAttr the style attribute to pass to the view
     */
    public MovieFicheNextBroadcastTvListing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean showProgressBar) {
        // With no movie or no next broadcast, nothing is loaded and the listing keeps whatever it
        // already shows.
        if(mMovie == null || mMovie.getNextBroadcast() == null) {
            return;
        }

        // At most one item is shown: the movie's next broadcast, wrapped as a single-element page.
        List<Broadcast> broadcasts = new ArrayList<>();
        broadcasts.add(mMovie.getNextBroadcast());

        // This builds the page locally; no request is sent, so the showProgressBar flag has no
        // effect here.
        onPageLoaded(broadcasts);
    }
}
