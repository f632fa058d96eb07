/*
 * Shows two notes for a production: the community rating, and a right-hand note that is either the
 * forecast or the logged-in user's own rating. updateView resets the right note to the forecast
 * and fills both notes from the production's statistics. When a user is logged in, it also asks
 * for that user's opinion asynchronously and switches the right note to the user's rating if one
 * arrives. updateRightNoteView is the single place that applies mRightNoteType, mHasForecast,
 * mForecastNote and mUserNote to the views. Every path that changes one of those values calls it
 * afterwards.
 */
package de.obnetec.home.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.galbelix.home.fragments.fiche.serie.views.MPNoteView;
import com.galbelix.home.views.base.ProductionHeaderNotesView;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.galbelix.homesdk.rx.SecureOpinionGetterSubscriber;

import de.obnetec.home.R;

public class MPProductionNoteView extends ProductionHeaderNotesView {
    /**
     * Forecast value from the production statistics; it is shown only while the right note type is
     * PREDICTION.
     */
    private double mForecastNote;
    /**
     * The user's own note from the last rating opinion received; it is shown only while the right
     * note type is RATE.
     */
    private double mUserNote;

    private MPNoteView mCommunityNoteView;
    private MPNoteView mRightNoteView;
    private TextView mRightNoteTitle;

    private MPNoteView.Type mRightNoteType = MPNoteView.Type.PREDICTION;

    /**
     * Controls whether the forecast is shown in PREDICTION mode; it has no effect in RATE mode,
     * where the note is always visible.
     */
    private boolean mHasForecast;

    /**
     * Params of the latest opinion request, compared by reference in the callbacks so replies from
     * earlier calls are dropped. It is set to null when no user is logged in, which discards every
     * pending reply.
     */
    private GalbelixApiSecureRequestParams mPendingOpinionRequest;

    public MPProductionNoteView(Context context) {
        super(context);
    }

    public MPProductionNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPProductionNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.mp_view_production_note, this);

        mHasForecast = true;
        mRightNoteType = MPNoteView.Type.PREDICTION;
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, com.galbelix.home.R.styleable.MPProductionNoteView);
            // Reads index 0 of the styleable and defaults to true when the attribute is absent.
            mHasForecast = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        mCommunityNoteView = (MPNoteView) findViewById(R.id.mp_production_community_rate);
        mRightNoteView = (MPNoteView) findViewById(R.id.mp_production_prediction_rate);
        mRightNoteTitle = (TextView) findViewById(R.id.mp_production_forecast_title);
        // This runs after the lookups, because updateRightNoteView needs the note and title views.
        setForecastVisibility(mHasForecast);
    }

    /**
     * Stores the flag and reapplies it at once; it changes the display only in PREDICTION mode.
     */
    public void setForecastVisibility(boolean visibility) {
        mHasForecast = visibility;
        updateRightNoteView();
    }

    @Override
    public void updateView(Production production, int position) {
        // The position is ignored, so both overloads behave the same.
        updateView(production);
    }

    @Override
    public void updateView(Production production) {
        // Resetting the type and the pending request first keeps a previous production's rating
        // from showing and makes any earlier reply stale.
        mRightNoteType = MPNoteView.Type.PREDICTION;
        mPendingOpinionRequest = null;
        if (AccountManager.get().isLogin()) {
            final GalbelixApiSecureRequestParams requestParams = new GalbelixApiSecureRequestParams();
            requestParams.targetId = production.getCode();
            requestParams.targetType = TargetType.fromObject(production);
            mPendingOpinionRequest = requestParams;

            ObservableSecure.get().getOpinion(requestParams).subscribe(new SecureOpinionGetterSubscriber() {
                @Override
                public void onOpinion(OpinionModel opinion) {
                    // Example: updateView(A) and then updateView(B) are called before A's reply
                    // arrives; A's params no longer match the field, which holds B's, so A's reply
                    // returns here.
                    if (requestParams != mPendingOpinionRequest) {
                        return;
                    }
                    // Any opinion that is not a rating falls back to showing the forecast.
                    if (opinion.isRatingOpinion()) {
                        mRightNoteType = MPNoteView.Type.RATE;
                        mUserNote = opinion.getNote();
                    } else {
                        mRightNoteType = MPNoteView.Type.PREDICTION;
                    }
                    updateRightNoteView();
                }

                @Override
                public void onNoOpinion() {
                    if (requestParams != mPendingOpinionRequest) {
                        return;
                    }
                    mRightNoteType = MPNoteView.Type.PREDICTION;
                    updateRightNoteView();
                }

                @Override
                public void error(Throwable throwable) {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.error_while_getting_collection),
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void ultimately() {

                }
            });
        }

        // Without statistics, the community note and mForecastNote keep their earlier values and
        // the right note is not refreshed here.
        if (production.getStatistics() != null) {
            if (mCommunityNoteView != null) {
                mCommunityNoteView.setNote(production.getStatistics().getUserRating());
            }

            mForecastNote = production.getStatistics().getForecast();
            updateRightNoteView();
        }

    }

    /**
     * Apply type to view
     */
    private void updateRightNoteView() {
        if (mRightNoteView != null && mRightNoteView.getView() != null) {
            mRightNoteView.setType(mRightNoteType);
            // RATE mode shows the user's note and ignores mHasForecast; PREDICTION mode shows or
            // hides the forecast according to it.
            switch (mRightNoteType) {
                case PREDICTION:
                    mRightNoteTitle.setText(R.string.mp_forecast);
                    if (mHasForecast) {
                        mRightNoteView.setVisibility(VISIBLE);
                        mRightNoteView.setNote(mForecastNote);
                    } else {
                        mRightNoteView.setVisibility(GONE);
                    }
                    break;
                case RATE:
                    mRightNoteTitle.setText(R.string.i);
                    mRightNoteView.setVisibility(VISIBLE);
                    mRightNoteView.setNote(mUserNote);
                    break;
            }
        }
    }
}
