/*
 * Shows the cast of one production as a horizontal row. setProduction stores the production and
 * calls request(true), which hands the production's cast list straight to onPageLoaded. If there
 * is no production or the list is empty, nothing is loaded. The header's "all" action opens the
 * full casting, shown as a dialog on tablets and as a separate activity otherwise.
 */
package com.galbelix.home.fragments.listing.casting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.casting.MovieCastingActivity;
import com.galbelix.home.activities.casting.SerieCastingActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.dialog.casting.CastingMovieDialogFragment;
import com.galbelix.home.fragments.dialog.casting.CastingSerieDialogFragment;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

public class HorizontalProductionCastingListing extends HorizontalCastingListing implements View.OnClickListener
{
    /**
     * Source of the cast list, null until setProduction is called.
     */
    private Production mProduction;

    public HorizontalProductionCastingListing( Context context )
    {
        super( context );
    }

    public HorizontalProductionCastingListing( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public HorizontalProductionCastingListing( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    @Override
    public boolean isPageable()
    {
        // Paging is off because the whole cast list is delivered in a single onPageLoaded call.
        return false;
    }

    @Override
    public boolean hideViewUntilRequestResponse()
    {
        return true;
    }

    @Override
    protected void request( boolean update, GalbelixApiRequestParams params )
    {
        // The update flag and params are not used here, since the data comes from the stored
        // production rather than from a request.
        if ( mProduction == null || IterUtil.isEmpty( mProduction.getCastMemberWithoutResponsible())) {
            return;
        }

        onPageLoaded( mProduction.getCastMemberWithoutResponsible() );
    }

    @Override
    protected HorizontalListingHeader getFixedHeader()
    {
        // The header shows the casting title with an "all" label and uses the screen-fiche side
        // padding. This listing is registered as its click listener, so tapping the header runs
        // onClick.
        HorizontalListingHeader header = new HorizontalListingHeader( getContext() );
        header.setTitleMore( getString( R.string.all ) );
        header.setTitle( getString( R.string.casting ) );
        header.overridePaddingSide( getResources().getDimensionPixelSize( R.dimen.padding_screen_fiche ) );
        header.setOnHeaderClickListener( this );
        return header;
    }

    @Override
    public void onClick( View v )
    {
        // On tablets the dialog is shown through the fragment manager of the activity found by
        // walking the view's context, and on phones a full activity opens. A production that is
        // neither a movie nor a serie does nothing.
        if ( DeviceConfig.isTablet() )
        {
            AppCompatActivity activity = ContextUtil.scanForActivity( v.getContext() );

            if ( mProduction.isMovie() ) {
                CastingMovieDialogFragment.getInstance((Movie) mProduction).show(activity.getSupportFragmentManager(), "");
            }
            else if ( mProduction.isSerie() ) {
                CastingSerieDialogFragment.getInstance((Serie) mProduction).show(activity.getSupportFragmentManager(), "");
            }
        }
        else {
            if ( mProduction.isMovie() ) {
                MovieCastingActivity.openMe(getContext(), (Movie) mProduction);
            }
            else if ( mProduction.isSerie() ) {
                SerieCastingActivity.openMe(getContext(), (Serie) mProduction);
            }
        }
    }

    public Production getProduction() {
        return mProduction;
    }

    public void setProduction(final Production production) {
        mProduction = production;
        // Each call reloads the row from the new production through request(true).
        request(true);
    }
}
