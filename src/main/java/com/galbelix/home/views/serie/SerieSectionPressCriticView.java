/*
 * Shows a series' best and worst press review in a layout that init inflates. The section stays
 * hidden until at least one of the two reviews exists. Each review shown, and the header, opens
 * the full list of press reviews: a dialog shown through the given FragmentManager on tablets,
 * otherwise an activity. setData finds its child views by id, so it only works once init has
 * inflated the layout into this view.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.review.SeriePressReviewActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.dialog.presscritics.PressCriticsSerieDialogFragment;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.critic.PressReviewView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.PressReview;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

public class SerieSectionPressCriticView extends CustomLayout {

    public SerieSectionPressCriticView(Context context) {
        super(context);
    }

    public SerieSectionPressCriticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieSectionPressCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieSectionPressCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // The section starts GONE so it stays hidden when the series has neither a best nor a
        // worst press review. Only setData makes it visible.
        setVisibility(GONE);
        inflate(getContext(), R.layout.view_press_critic, this);
    }

    public void setData(final Serie serie, final FragmentManager fragmentManager) {
        // Only the first entry of the best-review list is shown. The emptiness check ensures
        // get(0) has an element to read.
        if (!IterUtil.isEmpty(serie.getBestPressReview())){
            PressReviewView pressReviewView = (PressReviewView) findViewById(R.id.best_user_critic);
            pressReviewView.setData((PressReview) serie.getBestPressReview().get(0));
            pressReviewView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The device type is checked when the click happens, not when the listener is
                    // attached. The same dialog-or-activity choice is repeated in all three
                    // listeners.
                    if (DeviceConfig.isTablet()) {
                        //Open dialog
                        PressCriticsSerieDialogFragment.getInstance(serie).show(fragmentManager, "");
                    } else {
                        //Open activity
                        SeriePressReviewActivity.openMe(getContext(), serie);
                    }
                }
            });
            // Either review block on its own is enough to reveal the section. If both lists are
            // empty, the view stays GONE.
            setVisibility(VISIBLE);
        }
        // Same steps as for the best review, applied to the first entry of the worst-review list
        // and its own view.
        if (!IterUtil.isEmpty(serie.getWorstPressReview())){
            PressReviewView pressReviewView = (PressReviewView) findViewById(R.id.worst_user_critic);
            pressReviewView.setData((PressReview) serie.getWorstPressReview().get(0));
            pressReviewView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceConfig.isTablet()) {
                        //Open dialog
                        PressCriticsSerieDialogFragment.getInstance(serie).show(fragmentManager, "");
                    } else {
                        //Open activity
                        SeriePressReviewActivity.openMe(getContext(), serie);
                    }
                }
            });
            setVisibility(VISIBLE);
        }
        // The header listener is attached whatever the review lists hold. It can only be reached,
        // though, when one of the blocks above has made the section visible.
        HorizontalListingHeader pressCriticHeader = (HorizontalListingHeader) findViewById(R.id.press_critic_header);
        pressCriticHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfig.isTablet()) {
                    //Open dialog
                    PressCriticsSerieDialogFragment.getInstance(serie).show(fragmentManager, "");
                } else {
                    //Open activity
                    SeriePressReviewActivity.openMe(getContext(), serie);
                }
            }
        });
    }
}
