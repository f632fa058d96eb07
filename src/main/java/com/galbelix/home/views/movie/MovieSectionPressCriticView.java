/*
 * Section showing a movie's best and worst press review, hidden until at least one of them exists.
 * setData fills each review view from the first entry of its list. A tap on either review or on
 * the section header opens the full press reviews, as a dialog on tablets and as an activity
 * otherwise.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.review.MoviePressReviewActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.dialog.presscritics.PressCriticsMovieDialogFragment;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.critic.PressReviewView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.PressReview;
import com.gardenor.util.collection.IterUtil;

public class MovieSectionPressCriticView extends CustomLayout {

    public MovieSectionPressCriticView(Context context) {
        super(context);
    }

    public MovieSectionPressCriticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieSectionPressCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieSectionPressCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Starts hidden so that a movie without press reviews shows no empty section; only setData
        // makes it visible.
        setVisibility(GONE); // by default
        inflate(getContext(), R.layout.view_press_critic, this);
    }

    public void setData(final Movie mMovie, final FragmentManager mFragmentManager) {
        // Only the first entry of the list is shown, and the cast assumes that entry is a
        // PressReview.
        if (!IterUtil.isEmpty(mMovie.getBestPressReview())) {
            PressReviewView bestPressReview = (PressReviewView) findViewById(R.id.best_user_critic);
            bestPressReview.setData((PressReview) mMovie.getBestPressReview().get(0));
            // Tablets show the reviews in a dialog fragment through the passed FragmentManager
            // with an empty tag; other devices start MoviePressReviewActivity.
            bestPressReview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceConfig.isTablet()) {
                        PressCriticsMovieDialogFragment.getInstance(mMovie).show(mFragmentManager, "");
                    } else {
                        MoviePressReviewActivity.openMe(getContext(), mMovie);
                    }
                }
            });
            // Either review alone is enough to show the section. This method only ever sets the
            // view to visible, never back to gone.
            setVisibility(VISIBLE);
        }

        // The worst review goes through the same steps as the best one, using its own view in the
        // layout.
        if (!IterUtil.isEmpty(mMovie.getWorstPressReview())) {
            PressReviewView worstPressReview = (PressReviewView) findViewById(R.id.worst_user_critic);
            worstPressReview.setData((PressReview) mMovie.getWorstPressReview().get(0));
            worstPressReview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceConfig.isTablet()) {
                        PressCriticsMovieDialogFragment.getInstance(mMovie).show(mFragmentManager, "");
                    } else {
                        MoviePressReviewActivity.openMe(getContext(), mMovie);
                    }
                }
            });
            setVisibility(VISIBLE);
        }

        //click on header always visible
        final HorizontalListingHeader headerPressCritics = (HorizontalListingHeader) findViewById(R.id.press_critic_header);
        // The header listener is attached even when both review lists are empty; in that case the
        // section stays hidden unless an earlier call showed it.
        headerPressCritics.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceConfig.isTablet()) {
                    PressCriticsMovieDialogFragment.getInstance(mMovie).show(mFragmentManager, "");
                } else {
                    MoviePressReviewActivity.openMe(getContext(), mMovie);
                }
            }
        });
    }
}
