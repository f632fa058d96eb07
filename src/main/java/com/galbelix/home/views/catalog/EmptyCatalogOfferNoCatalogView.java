/*
 * Panel that offers to add catalogs for a given production. bind() wires the add_catalog button to
 * log a CRM click event and open CatalogActivationActivity, then makes the panel visible. The
 * event label depends on whether the production is a movie or a series.
 */
package com.galbelix.home.views.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class EmptyCatalogOfferNoCatalogView extends CustomLayout {

    /**
     * The click listener captures the production passed to bind(), so changing this field later
     * does not change what gets tagged.
     */
    protected Production mProduction;

    public EmptyCatalogOfferNoCatalogView(Context context) {
        super(context);
    }

    public EmptyCatalogOfferNoCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCatalogOfferNoCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmptyCatalogOfferNoCatalogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(R.layout.view_empty_catalog_offer_no_catalog);
    }

    public void bind(final Production production) {
        mProduction = production;

        // Each bind() call installs a new listener in place of the old one, so only the latest
        // production is tagged.
        findViewById(R.id.add_catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagAddCatalogButtonClicked(production);
                CatalogActivationActivity.openMe(getContext());
            }
        });

        // Made visible once bound; nothing in this class hides it again.
        this.setVisibility(VISIBLE);
    }

    protected void tagAddCatalogButtonClicked(Production production) {
        // Movie is checked first, so a production reporting both types is tagged as a movie. If
        // neither check passes, the event is sent with this initial value unchanged.
        String media = "";

        if (production.isMovie()) {
            media = "Movie_Catalog_Input";
        }
        else if (production.isSerie()) {
            media = "TVSeries_Catalog_Input";
        }

        TagManager.ga()
                .event(Category.CRM, "Clic")
                .label(media)
                .tag();
    }
}
