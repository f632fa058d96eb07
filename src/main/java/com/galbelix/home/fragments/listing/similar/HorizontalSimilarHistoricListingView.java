/*
 * Shows a horizontal row of titles similar to one search-history result, beside a poster of that
 * result, under a header that opens the full similar list. setElasticResult is the entry point: it
 * stores the result, reloads the row if one was already shown, and loads the poster, whose click
 * handling is set by subclasses through onPosterClicked. Subclasses also supply the page request
 * and the screen that the header opens. The row height is measured once into a static field that
 * every instance shares, and adaptHeight reapplies it as a minimum height while content changes.
 */
package com.galbelix.home.fragments.listing.similar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.Glide;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public abstract class HorizontalSimilarHistoricListingView extends HorizontalMediaProviderListing implements View.OnClickListener
{
    /**
     * Row height shared by every instance of this class and its subclasses; -1 means it has not
     * been measured yet, so the first measured row sets the height for all later rows.
     */
    private static int measuredHeight = -1;

    protected ElasticResult elasticResult;

    protected ImageView imageViewPoster;

    public HorizontalSimilarHistoricListingView(Context context)
    {
        super(context);
    }

    public HorizontalSimilarHistoricListingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalSimilarHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate()
    {
        // Every cell uses the small horizontal production layout, whatever its position.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL)
        {
            @Override
            public int getCellLayoutId(int position)
            {
                return R.layout.cell_small_horizontal_production;
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        // Only side spacing is added; the first argument is 0.
        return new SpacesItemDecoration(0, getResources().getDimension(R.dimen.horizontal_listing_home_space_side));
    }

    @Override
    protected void initRecycler(AttributeSet attrs)
    {
        super.initRecycler(attrs);
        // The poster view is looked up after super.initRecycler, so the layout must already be
        // inflated and contain similar_poster, or later poster loads will fail on a null view.
        imageViewPoster = (ImageView) findViewById(R.id.similar_poster);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Forces full width whatever width the parent gave.
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void adaptHeight()
    {
        // Does nothing until resizeHeight has stored a height; e.g. with 480 stored and a current
        // height of 0, the minimum height becomes 480.
        if (measuredHeight != -1 && getHeight() != measuredHeight)
        {
            setMinimumHeight(measuredHeight);
        }
    }

    protected void resizeHeight()
    {
        if (measuredHeight == -1)
        {
            // Measure specs of 0 are UNSPECIFIED with size 0, so the view reports its preferred
            // size; this runs only once for all instances.
            measure(0, 0);
            measuredHeight = getMeasuredHeight();
        }
    }

    @Override
    protected HorizontalListingHeader getFixedHeader()
    {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        // Reads elasticResult, so a result must already be set when the header is built.
        header.setTitle(elasticResult.getTitle());
        header.setOnHeaderClickListener(this);
        header.setTitleMore(getString(R.string.all));
        return header;
    }

    public ElasticResult getElasticResult()
    {
        return elasticResult;
    }

    public void setElasticResult(ElasticResult elasticResult)
    {
        // On the first set, only the field is stored and no load is started here.
        if (this.elasticResult == null)
        {
            this.elasticResult = elasticResult;
        }
        else
        {
            this.elasticResult = elasticResult;
            // A replacement result discards the loaded items and restarts paging from page 0
            // before requesting again.
            clearAll();
            mCurrentPage = 0;
            request(false);
        }
        // The poster is loaded on every set, first or not.
        requestPoster(elasticResult);
    }

    protected void requestPoster(ElasticResult elasticResult)
    {
        // Clears any pending load on this view so an older poster cannot land after the new one.
        Glide.clear(imageViewPoster);
        GlideLoader.load(getContext(), PosterUtil.getElasticResultPosterUrl(imageViewPoster, elasticResult)).centerCrop()
                .into(imageViewPoster);
        // After the load starts, hands the result to the subclass hook.
        onPosterClicked(elasticResult);
    }

    protected abstract void onPosterClicked(ElasticResult elasticResult);

    @Override
    public void onClick(View v)
    {
        // Opens the full list first, then sends a UX analytics event labelled with the result
        // title.
        openSimilarListActivity();
        ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.UX, "Similar")
                .label("Similar_SearchHistory")
                .customDimens(new CustomDimGABuilder().build10(elasticResult.getTitle()).build()))
                .tag();
    }

    protected abstract void openSimilarListActivity();

    @Override
    protected int getLayoutId()
    {
        return R.layout.override_horizontal_listing_similar;
    }
}
