/*
 * Trailer strip for one series that stays hidden until the series has trailers. setSerie stores
 * the series and calls request at once, which shows the view and loads the series' trailer list as
 * its only page. A header tap opens the trailers either as a dialog on tablets or as a separate
 * activity elsewhere.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.trailer.SerieTrailerActivity;
import com.galbelix.home.fragments.dialog.trailer.TrailerSerieDialogFragment;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

public class SerieHorizontalTrailerListing extends HorizontalTrailerListing {

    private Serie mSerie;

    public SerieHorizontalTrailerListing(Context context) {
        super(context);
        // Each constructor hides the view; only a successful request reveals it.
        setVisibility(GONE);
    }

    public SerieHorizontalTrailerListing(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public SerieHorizontalTrailerListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    @Override
    protected void request(boolean justPersistedData) {
        // With a null series or no trailers, nothing happens, and any earlier visibility and items
        // are left as they were.
        if (mSerie != null && !IterUtil.isEmpty(mSerie.getVideosTrailers())) {
            setVisibility(VISIBLE);
            onPageLoaded(mSerie.getVideosTrailers());
        }
    }

    public void setSerie(Serie serie) {
        mSerie = serie;
        // Loads immediately on assignment; the boolean argument is not read by request.
        request(true);
    }

    public Serie getSerie() {
        return mSerie;
    }

    @Override
    public void onClick(View v) {
        if (DeviceConfig.isTablet()) {
            // The activity is looked up from this listing's own context rather than from the
            // clicked view.
            AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
            TrailerSerieDialogFragment.getInstance(mSerie)
                    .show(activity.getSupportFragmentManager(), "");
        } else {
            // Phones open a separate trailer activity for the stored series instead of a dialog.
            SerieTrailerActivity.openMe(getContext(), mSerie);
        }
    }
}
