/*
 * Shows a series' allowed tags through TagView. When a tag is tapped, it opens a list of series
 * for that term and sends two analytics events. The series from setData is kept so it can be
 * described in the first event's custom dimensions.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.views.tag.TagView;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class SerieTagView extends TagView {

    /**
     * This stays null until setData receives a non-null series. It is read only when a tag is
     * clicked.
     */
    private Serie mSerie;

    public SerieTagView(Context context) {
        super(context);
    }

    public SerieTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Serie serie){
        // A null series leaves the previous tags and mSerie untouched.
        if (serie == null){
            return;
        }
        mSerie = serie;
        super.setData(serie.getAllowedTags());
    }

    @Override
    public void onTagClickedListener(Term tag) {
        // The activity is opened first. Then a Google Analytics event with the series' custom
        // dimensions is sent, followed by a second event on the other tracker.
        OrderedProductionByTermActivity.openMe(getContext(), tag, FromId.TAG, ProductionType.SERIES);

        ((GAEventTag.GAEventTagBuilder)TagManager.ga().event(Category.UX, "Browse").label("TVSeries_BrowseTag")
                .customDimens(new CustomDimGABuilder().buildSerie(mSerie).build())).tag();
        // The second event records the value of the clicked tag as an attribute.
        TagManager.loca().event("Item_User_Actions").attribute("Associated_tags", tag.getValue()).tag();
    }
}
