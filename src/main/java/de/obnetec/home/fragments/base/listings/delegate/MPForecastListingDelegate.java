/*
 * Listing delegate that renders productions as forecast cells. It picks a horizontal or vertical
 * cell layout from the orientation given at construction and builds movie or series forecast view
 * holders for the inflated cells, while the inherited delegate drives the list itself.
 */
package de.obnetec.home.fragments.base.listings.delegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;

import de.obnetec.home.R;

import views.viewholder.movie.MPMovieForecastViewHolder;
import views.viewholder.serie.MPSerieForecastViewHolder;

/**
 * Forecast listing delegate
 */

public class MPForecastListingDelegate extends MediaProviderListingDelegate
{

    public MPForecastListingDelegate(@NonNull SmartAutoReloadRecyclerView pRecyclerView, MainMediaProviderListingDelegate.Orientation pOrientation)
    {

        super(pRecyclerView, pOrientation);
    }

    @Override
    public int getCellLayoutId(int pOrientation)
    {
        // The pOrientation argument is not read. The choice rests on mOrientation from the
        // constructor, and any value other than HORIZONTAL gets the vertical layout.
        if (mOrientation == MainMediaProviderListingDelegate.Orientation.HORIZONTAL)
            return R.layout.mp_cell_horizontal_production_forecast;

        else
            return R.layout.mp_cell_vertical_production_forecast;
    }

    @Override
    public RecyclerView.ViewHolder getMovieViewHolder(View pItemView, boolean pHorizontal)
    {

        // pHorizontal is passed through to the view holder unchanged, so the holder can adapt its
        // binding to the orientation it was inflated for.
        return new MPMovieForecastViewHolder(pItemView, pHorizontal);
    }

    @Override
    public RecyclerView.ViewHolder getSerieViewHolder(View pItemView, boolean pHorizontal)
    {

        return new MPSerieForecastViewHolder(pItemView, pHorizontal);
    }
}
