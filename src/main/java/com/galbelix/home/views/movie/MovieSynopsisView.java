/*
 * Movie version of the synopsis section. setData skips productions without synopsis text;
 * otherwise SynopsisView fills the base content, and for movies this class adds a certificate
 * label and, on phones, the original title. Taps open the full synopsis as a dialog on tablets or
 * as an activity otherwise, using the production and fragment manager fields held by SynopsisView.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.detail.MovieSynopsisActivity;
import com.galbelix.home.fragments.dialog.synopsis.SynopsisMovieDialogFragment;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.SynopsisView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;

public class MovieSynopsisView extends SynopsisView {

    public MovieSynopsisView(Context context) {
        super(context);
    }

    public MovieSynopsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieSynopsisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieSynopsisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected int getLayout() {
        return R.layout.view_movie_synopsis;
    }

    @Override
    public void setData(Production mProduction, FragmentManager mFragmentManager) {
        // Returning early leaves visibility unchanged, for example when both the short and the
        // long synopsis are empty.
        if (mProduction == null || TextUtils.isEmpty(mProduction.getSynopsisShortOrLong())) {
            return;
        }
        super.setData(mProduction, mFragmentManager);
        // Productions that are not movies still get the base synopsis, but no certificate or
        // original title.
        if (mProduction instanceof Movie) {
            Movie mMovie = (Movie) mProduction;
            if (mMovie.hasCertificate()) {
                TextView certificate = (TextView) findViewById(R.id.synopsis_certificate);
                certificate.setText(mMovie.getMovieCertificate().getCertificate().getValue());
                certificate.setVisibility(VISIBLE);
            }


            // Only phones show the original-title line here.
            if (mMovie.isOriginalTitleDifferent() && DeviceConfig.isPhone()) {
                TextView originalTitle = (TextView) findViewById(R.id.synopsis_title_vo);
                originalTitle.setText(HtmlCompat.fromHtml(getResources().getString(R.string.vo_title_X, mMovie.getOriginalTitle())));
                originalTitle.setVisibility(VISIBLE);
            }
        }

        // The view becomes visible only after a non-empty synopsis has been bound.
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (DeviceConfig.isTablet()) {
            // The cast assumes the stored production is a Movie; any other production type throws
            // ClassCastException on click.
            SynopsisMovieDialogFragment.getInstance((Movie) mProduction).show(mFragmentManager, "");
        } else {
            MovieSynopsisActivity.openMe(getContext(), (Movie) mProduction);
        }
    }
}
