/*
 * Customises a rating button so that tapping it starts a rating activity with the button's
 * production and loaded opinion, and so that the label switches to the "update rating" text only
 * when an existing opinion is a rating.
 */
package de.obnetec.views.bam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.views.bam.ProductionRatingButton;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import de.obnetec.home.activities.social.MPProductionRatingActivity;

/**
 * Rating button whose popup opens the ObneTec rating activity and whose label only changes once
 * a rating exists.
 */
public class MPProductionRatingButton extends ProductionRatingButton {

    public MPProductionRatingButton(Context context) {
        super(context);
    }

    public MPProductionRatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPProductionRatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void openRatingPopup() {
        // Passes the inherited production and the last loaded opinion, which may be null, straight
        // to the activity's launcher.
        MPProductionRatingActivity.openMe(getContext(), mProduction, mLoadedOpinionModel);
    }

    @Override
    protected void updateRatingText(TextView text, OpinionModel opinionModel) {
        // A null or non-rating opinion leaves the text exactly as it was.
        if (opinionModel != null && opinionModel.isRatingOpinion()) {
            text.setText(R.string.update_rating);
        }
    }
}
