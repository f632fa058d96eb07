package com.galbelix.home.fragments.listing.tv.fiche;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.tv.base.FicheTvListing;
import com.galbelix.homesdk.model.object.Broadcast;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The simple implementation of a tv listing for a series
 */
public class SerieFicheTvListing extends FicheTvListing {

    private Serie mSerie;

    /**
     * Create a new SerieFicheTvListing
     * @param context the current context
     */
    public SerieFicheTvListing(Context context) {
        super(context);
    }

    /**
     * Create a new SerieFicheTvListing with attributes
     * @param context the current context
     * @param attrs the attributes to pass to the viewGroup
     */
    public SerieFicheTvListing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create a new SerieFicheTvListing with attributes
     * @param context the current context
     * @param attrs the attributes to pass to the viewGroup
     * @param defStyleAttr the style attribute to pass to the view
     */
    public SerieFicheTvListing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean showProgressBar) {

        if (mSerie == null) {
            return;
        }

        // Broadcasts are taken only from the series itself, and only while the listing is still
        // empty, so repeated calls do not add duplicates.
        if (!IterUtil.isEmpty(mSerie.getBroadcasts()) && IterUtil.isEmpty(getData())) {
            List<Broadcast> nextBroadcasts = new ArrayList<>();
            // Keeps at most 3 broadcasts, in list order, that are still in the future; past and
            // undated ones are skipped without counting.
            for (int i = 0, count = mSerie.getBroadcasts().size(), broadcastsCount = 0; i < count && broadcastsCount < 3; i++) {
                Broadcast broadcast = mSerie.getBroadcasts().get(i);
                Date broadcastDate = broadcast.getDateTime();
                Date currentDate = new Date();
                if(broadcastDate != null && broadcastDate.compareTo(currentDate) > 0) {
                    broadcastsCount++;
                    nextBroadcasts.add(broadcast);
                }
            }
            // An empty page is still delivered when no broadcast is upcoming.
            onPageLoaded(nextBroadcasts);
        }
    }

    public Serie getSerie() {
        return mSerie;
    }

    /**
     * Setting a series starts loading at once, with a progress bar requested.
     */
    public void setSerie(Serie serie) {
        this.mSerie = serie;
        request(true);
    }
}
