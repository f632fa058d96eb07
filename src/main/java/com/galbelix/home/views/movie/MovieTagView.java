/*
 * Tag list for a movie. setData keeps the movie and passes its allowed tags to TagView. A tag
 * click opens the movies ordered by that term, then sends two analytics events, one carrying
 * custom dimensions built from the stored movie and the term.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.views.tag.TagView;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class MovieTagView extends TagView {


    /**
     * Kept for the analytics dimensions sent on click; null until setData receives a movie.
     */
    private Movie mMovie;

    public MovieTagView(Context context) {
        super(context);
    }

    public MovieTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Movie movie) {
        // A null movie is ignored, which leaves the earlier movie and tags in place.
        if (movie == null) {
            return;
        }
        mMovie = movie;
        super.setData(movie.getAllowedTags());
    }

    @Override
    public void onTagClickedListener(Term term) {
        // Navigation happens before the analytics calls and passes the TAG source id and the MOVIE
        // production type.
        OrderedProductionByTermActivity.openMe(getContext(), term, FromId.TAG, ProductionType.MOVIE);

        ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.UX, "Browse")
                .label("Movie_BrowseTag")
                .customDimens(new CustomDimGABuilder().buildMovie(mMovie).build34(term).build()))
                .tag();
        // The second event records the clicked term's value as an attribute.
        TagManager.loca().event("Item_User_Actions")
                .attribute("Associated_tags", term.getValue())
                .tag();
    }
}
