/*
 * Shows a dialog where the user picks a rating from 0 to 10 in half steps on a seek bar, then
 * sends it to the server as an opinion. getInstance packs the production, any existing opinion and
 * a finish flag into the arguments. onCreate reads them back and derives the starting progress,
 * and onCreateView binds the views and listener. Every progress change passes through
 * onProgressChanged to updateView, which refreshes the note, label, validate button and bar
 * colour. Validating submits through an Rx subscription and logs an analytics event, while
 * cancelling or a successful save may finish the host activity.
 */
package de.obnetec.views;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.fb.FBTagManager;
import com.galbelix.home.fragments.fiche.serie.views.MPNoteView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import rx.Subscriber;

public class MPRatingPopup extends DialogFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public static final String LOG_TAG = MPRatingPopup.class.getName();

    /**
     * Progress runs from RATING_START to RATING_MAX in steps of RATING_STEP, so the bar's 21
     * positions map to ratings 0.0 to 10.0; for example, progress 15 gives 7.5.
     */
    private static final int RATING_START = 0;
    private static final int RATING_MAX = 20;
    private static final float RATING_STEP = 0.5f;
    /**
     * This is the top of the rating scale and is reported to analytics as the maximum; onCreate
     * also reuses it as the starting progress for an unrated production, which puts the bar in the
     * middle at 5.0.
     */
    private static final int MAX_RATE = 10;

    /*
     * ------------------------------------------------------------
     *   UI
     * ------------------------------------------------------------
     */

    private SeekBar mRatingSeekbar;
    private MPNoteView mRateNoteView;
    private TextView mRateLabel;
    private Button mRateButton;
    private Button mCancelButton;
    /**
     * Label resources are indexed directly by progress, so each position from 0 to 20 looks up its
     * own entry; an index without a resource falls back to mp_rating_label_0.
     */
    private TypedArray mLabelResourceIds;
    private TextView mTxtExplanation;

    /*
     * ------------------------------------------------------------
     *   Data
     * ------------------------------------------------------------
     */

    @Nullable private OpinionModel mOpinionModel;

    protected Production mProduction;

    /**
     * When true, cancelling or a successful rating finishes the host activity; it stays true when
     * the argument is absent.
     */
    private boolean mFinishActivity = true;
    /**
     * Governs whether the note and label are shown and the validate button is enabled; only a
     * stored rating or a user drag sets it, never a programmatic progress change.
     */
    private boolean mHasRating = false;
    private float mRateValue = 0.0f;
    private int mProgress = RATING_START;

    /*
     * ------------------------------------------------------------
     *   Static methods
     * ------------------------------------------------------------
     */

    public static MPRatingPopup getInstance(Production prod, OpinionModel opinionModel, boolean finishActivity) {
        final MPRatingPopup popup = new MPRatingPopup();
        // Arguments travel in the fragment bundle rather than in fields, so they survive
        // recreation; onCreate extracts the same three values.
        new BundleManager()
                .attachProduction(prod)
                .attachBoolean(finishActivity)
                .attachOpinionModel(opinionModel)
                .into(popup);
        popup.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return popup;
    }

    /*
     * ------------------------------------------------------------
     *   Fragment methods
     * ------------------------------------------------------------
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLabelResourceIds = getResources().obtainTypedArray(R.array.mp_rating_array_labels);
        BundleManager bundle = new BundleManager().from(this);
        mProduction = bundle.extractProduction();
        mOpinionModel = bundle.extractOpinionModel();
        // A missing boolean argument defaults to true, which keeps the finishing behaviour.
        mFinishActivity = bundle.extractBoolean() != null
                ? bundle.extractBoolean() : true;
        // Product is already rated, so we grab the rating all over again to set it back to the seek bar.
        mHasRating = (mOpinionModel != null && mOpinionModel.isRatingOpinion());
        if (mHasRating) {
            mRateValue = (float) mOpinionModel.getNote();
            // A stored note of 7.3 becomes progress 14 here, because the division is truncated.
            mProgress = getProgressFromRate(mRateValue);
        } else {
            mProgress = MAX_RATE;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.mp_fragment_dialog_rating, container);
        mRatingSeekbar = (SeekBar) root.findViewById(R.id.mp_rating_popup_seekbar);
        mRatingSeekbar.setMax(RATING_MAX);
        // Progress is reset before the listener is attached, so this call triggers no callback.
        mRatingSeekbar.setProgress(RATING_START);
        mRatingSeekbar.setOnSeekBarChangeListener(this);
        mRatingSeekbar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.mp_scrubber_control_selector_holo_light));

        mRateNoteView = root.findViewById(R.id.mp_rating_note_view);
        mRateLabel = root.findViewById(R.id.mp_rating_popup_rate_label);
        mTxtExplanation = root.findViewById(R.id.txt_explanation);

        mRateButton = (Button) root.findViewById(R.id.mp_rating_btn_validate);
        mCancelButton = (Button) root.findViewById(R.id.mp_rating_btn_cancel);
        mRateButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        // This runs only after every view is found, because a change here fires onProgressChanged
        // with fromUser false, which recalculates mRateValue from the progress; a stored 7.3 is
        // therefore shown as 7.0.
        mRatingSeekbar.setProgress(mProgress);

        mRateNoteView.setZeroDisplay(true);
        // This is still needed when the progress stays at zero, since no callback then ran to
        // render the initial state.
        updateView();
        return root;
    }

    /*
     * ------------------------------------------------------------
     *   SeekBar callback
     * ------------------------------------------------------------
     */

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) mHasRating = true;
        onProgressChanged(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void updateView() {
        mRateButton.setEnabled(mHasRating);
        // updateRateValue runs first, so the note view already holds the current note when
        // updateSeekBarColor reads its main colour.
        updateRateValue(mRateValue);
        updateRateLabel(mProgress);
        updateSeekBarColor();
    }

    private void onProgressChanged(int progress) {
        mProgress = progress;
        mRateValue = getCurrentRate(mProgress);
        updateView();
    }

    private void updateRateValue(float value) {
        if (mHasRating) {
            mRateNoteView.setNote(value);
            mRateNoteView.setVisibility(View.VISIBLE);
        } else {
            mRateNoteView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateRateLabel(int labelIndex) {
        if (mHasRating) {
            mRateLabel.setText(mLabelResourceIds.getResourceId(labelIndex, R.string.mp_rating_label_0));
            mRateLabel.setVisibility(View.VISIBLE);
            mTxtExplanation.setVisibility(View.INVISIBLE);
        } else {
            mRateLabel.setVisibility(View.INVISIBLE);
            mTxtExplanation.setVisibility(View.VISIBLE);
        }
    }

    private void updateSeekBarColor() {
        // Without a rating, the bar uses a fixed colour instead of the note view's colour.
        final int color = (mHasRating ? ContextCompat.getColor(getContext(), mRateNoteView.getMainColor()) : ContextCompat.getColor(getContext(), R.color.color_rating_arc_10));
        setSeekBarColor(mRatingSeekbar, color);
    }

    /*
     * ------------------------------------------------------------
     *   Button callback
     * ------------------------------------------------------------
     */

    @Override
    public void onClick(View view) {
        if (view.equals(mRateButton)) {
            // The rate is read from the bar, not from mRateValue, so it is always a multiple of
            // 0.5; a stored 0.3 left at progress 0 is sent as 0.0.
            onRatingValidated(getCurrentRate(mRatingSeekbar.getProgress()));
        } else if (view.equals(mCancelButton)) {
            onRatingCanceled();
        }
    }

    /*
     * ------------------------------------------------------------
     *   Dialog methods
     * ------------------------------------------------------------
     */

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside ends up here and may finish the host activity, just as
        // the cancel button does.
        onClose();
    }

    /*
     * ------------------------------------------------------------
     *   Util methods
     * ------------------------------------------------------------
     */

    private void onRatingCanceled() {
        // dismiss does not go through onCancel, so onClose is called here directly.
        dismiss();
        onClose();
    }

    private void onRatingValidated(float rate) {
        updateProduction(rate);
    }

    private void setSeekBarColor(SeekBar bar, int color) {
        // MULTIPLY blends the colour into the existing progress drawable rather than replacing it.
        bar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void onClose() {
        // getActivity returns null once the fragment is detached, which a late server response can
        // meet.
        if (mFinishActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    private int getProgressFromRate(float rate) {
        if (rate < 0.0f)
            return RATING_START;
        if (rate > 10.0f)
            return RATING_MAX;
        // Ratings are clamped to 0..10 before the division, and the int conversion truncates, so
        // 7.75 gives 15.
        return Float.valueOf(rate / RATING_STEP).intValue();
    }

    private void updateProduction(float rating) {
        final GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();

        // The loaded opinion is reused when there is one, so the request carries its existing
        // data; otherwise a fresh model is built.
        final OpinionModel model = mOpinionModel != null ? mOpinionModel : new OpinionModel();

        model.setTarget(mProduction);
        model.setRating(rating);

        params.opinionModel = model;
        params.targetType = TargetType.fromObject(mProduction);

        // The dialog closes only when onNext succeeds; on error it stays open and shows a toast,
        // so the user can retry. A dialog closed meanwhile is left as it is.
        ObservableSecure.get().createOrUpdateMPRating(params).subscribe(new Subscriber<OpinionModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The method returns early once the fragment is detached, because getContext and
                // getString need it attached.
                if (!isAdded()) return;
                Toast.makeText(
                        getContext(),
                        getString(R.string.error_during_rating),
                        Toast.LENGTH_LONG
                ).show();
            }

            @Override
            public void onNext(OpinionModel m) {
                // dismissAllowingStateLoss tolerates a response that arrives after the host saved
                // its state; onClose still runs when detached and checks for a missing activity
                // itself.
                if (isAdded()) dismissAllowingStateLoss();
                onClose();
            }
        });

        // The analytics event is sent right after subscribing, whether or not the server later
        // accepts the rating, and the rating is widened to double for it.
        if (Features.hasFacebookAnalytics()) {
            FBTagManager.fb()
                    .event("fb_mobile_rate")
                    .params(FBACHomeHelper.getProductionEventParameters(mProduction))
                    .param("fb_max_rating_value", MAX_RATE)
                    .param("fb_mobile_rate", (double) rating)
                    .tag(getContext());
        }
    }

    private float getCurrentRate(int progress) {
        // Progress 15 times 0.5 gives 7.5, and progress 20 gives the top rating of 10.0.
        return progress * RATING_STEP;
    }
}
