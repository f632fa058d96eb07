/*
 * Lists the genre terms of one catalog as a single-column, non-paged list of genre cells. request
 * does nothing until a catalog is set. Once it is, request builds a "moviegenre" term query with
 * the catalog code as seller and passes the feed's terms to onPageLoaded. Tapping a genre opens
 * OrderedProductionByTermActivity for that term and catalog, then sends a GA screen tag, a loca
 * event and a simple-list tag. requestTerm is static and needs only a seller code, so it can be
 * called without a view instance.
 */
package com.galbelix.home.views.vertical.gender;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.genre.GenreViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.FeedTerm;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import rx.Observable;

public class VerticalGenderByCatalogListingView extends AutoZoningVerticalListing {
    /**
     * Set through setCatalog. It is read when requesting and again when a cell is clicked, so
     * replacing it changes the catalog that already bound cells will open.
     */
    private Catalog mCatalog;

    public VerticalGenderByCatalogListingView(final Context context) {
        super(context);
    }

    public VerticalGenderByCatalogListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGenderByCatalogListingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(final boolean clean) {
        // Without a catalog there is no seller code, so nothing is fetched and onPageLoaded is not
        // called. The listing stays as it was.
        if (mCatalog == null) {
            return;
        }

        requestTerm(mCatalog.getCode()).subscribe(new SmartBaseSubscriber<ApiResultTerm>(this) {
            @Override
            public void success(final ApiResultTerm apiResultTerm) {
                // The cast assumes the term-list call returns a FeedTerm. Its terms become the
                // only page, since the listing is not pageable.
                onPageLoaded(((FeedTerm) apiResultTerm.getFeed()).getTerm());
            }
        });
    }

    public static Observable<ApiResultTerm> requestTerm(final String seller) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // The filter is fixed to "moviegenre", so only the seller changes from one caller to the
        // next.
        params.filter = "moviegenre";
        params.seller = seller;
        return ObservableCache.get().getTermList(params);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View itemView, final ViewGroup parent, final int viewType) {
        return new GenreViewHolder(itemView);
    }

    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder viewHolder, final Parcelable parcelable, final int position) {
        final Term term = (Term) parcelable;
        final GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;
        // A null value leaves the genre text as it is. Only non-null values are written.
        if (term.getValue() != null) {
            genreViewHolder.textViewGenre.setText(term.getValue());
        }
        // A new listener is set on each bind. It captures this position's term and replaces any
        // listener left from an earlier bind of a recycled holder.
        genreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is opened first, then the analytics calls run. The GA screen
                // "Catalogues_Genres" gets custom dimensions built from the tapped term.
                OrderedProductionByTermActivity.openMe(getContext(), term, FromId.CATALOG, mCatalog);
                ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Catalogues_Genres")
                        .customDimens(new CustomDimGABuilder().build12(term).build()))
                        .tag();
                // Logs a "See_More" action with the value "gender" under the catalog user actions
                // event.
                TagManager.loca().event("Catalog_User_Actions")
                        .attribute("See_More", "gender")
                        .tag();
                HelperLoca.tagSimpleList("catalog_gender");
            }
        });

    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Term.class;
    }

    @Override
    public int getNbColumns() {
        // Always one column, whatever the device type.
        return 1;
    }

    @Override
    public boolean isShowingEmptyView() {
        return false;
    }


    @Override
    public boolean isPageable() {
        return false;
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(final Catalog catalog) {
        mCatalog = catalog;
    }

    @Override
    protected int getCellLayoutId() {
        // Layout inflated for each cell. It must contain the views that GenreViewHolder looks up,
        // such as textViewGenre.
        return R.layout.cell_genre;
    }
}
