/*
 * Button that shows the user's own rating of a production and opens the rating screen when tapped.
 * setData subscribes to the shared opinion observable. A rating opinion switches the button to the
 * note, the stars and, if there is a written review, a pen icon; no opinion or a non-rating
 * opinion shows the initial prompt instead. A tap opens the rating screen with the last loaded
 * opinion when logged in, or the login screen otherwise.
 */
package com.galbelix.home.views.bam;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.social.RatingProductionActivity;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.base.FiveStarsView;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.galbelix.homesdk.rx.SecureOpinionGetterSubscriber;

import rx.Observable;

public class ProductionRatingButton extends CustomLayout implements View.OnClickListener {

    protected TextView mTextViewInitial;
    protected ViewGroup mRatingContainer;
    protected TextView mRatingText;
    protected FiveStarsView mFiveStarsView;
    protected View mPenSeparator;
    protected ImageView mImageViewPen;

    protected Production mProduction;
    protected View mCardView;
    /**
     * Last opinion received, of any kind; it is passed to the rating screen so an existing opinion
     * can be edited there.
     */
    protected OpinionModel mLoadedOpinionModel;

    public ProductionRatingButton(Context context) {
        super(context);
    }

    public ProductionRatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductionRatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.production_rating_view, this);

        mCardView = findViewById(R.id.rating_button);
        mTextViewInitial = findViewById(R.id.bam_rating_initial_text);
        mRatingContainer = findViewById(R.id.bam_rating_note_container);
        mRatingText = findViewById(R.id.bam_rating_text);
        mFiveStarsView = findViewById(R.id.bam_rating_star);
        mPenSeparator = findViewById(R.id.bam_rating_pen_separator);
        mImageViewPen = findViewById(R.id.bam_rating_pen);

        mCardView.setOnClickListener(this);

        // Non-clickable until setData has loaded an opinion or found there is none.
        disable();
    }

    public void setData(Production production, Observable<OpinionModel> observable) {
        mProduction = production;

        if(observable != null){
            observable.subscribe(new SecureOpinionGetterSubscriber() {
                @Override
                public void onNoOpinion() {
                    showInitialView();
                }

                @Override
                public void onOpinion(OpinionModel opinionModel) {
                    // Stored before the type check so even a want-to-see opinion reaches the
                    // rating screen.
                    mLoadedOpinionModel = opinionModel;
                    if (opinionModel.isRatingOpinion()) {
                        showRatingView(opinionModel);
                    } else {
                        showInitialView();
                    }
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void ultimately() {
                    // Enabling happens here for both outcomes, so a tap cannot open the screen
                    // with a half-loaded opinion.
                    enable();
                }
            });
        } else{
            // With no observable, which happens when logged out, the button is enabled at once and
            // a tap leads to login.
            enable();
        }
    }

    @Override
    public void onClick(View view) {
        if(AccountManager.get().isLogin()){
            openRatingPopup();
        }else{
            LoginActivity.openMe(getContext());
        }

    }

    protected void openRatingPopup() {
        RatingProductionActivity.openMe(getContext(), mProduction, mLoadedOpinionModel);
    }

    protected void disable() {
        mCardView.setClickable(false);
    }

    protected void enable() {
        mCardView.setClickable(true);
    }

    protected void showInitialView(){
        mTextViewInitial.setVisibility(VISIBLE);

        mRatingContainer.setVisibility(GONE);
    }

    protected void showRatingView(OpinionModel opinionModel){
        mTextViewInitial.setVisibility(GONE);

        mRatingContainer.setVisibility(VISIBLE);

        // The pen and its separator show only when a review exists and its text is non-empty; a
        // null review and an empty one are treated the same.
        if (opinionModel.getOpinionReview() == null || TextUtils.isEmpty(opinionModel.getOpinionReview().getValue())) {
            mPenSeparator.setVisibility(GONE);
            mImageViewPen.setVisibility(GONE);
        } else {
            mPenSeparator.setVisibility(VISIBLE);
            mImageViewPen.setVisibility(VISIBLE);
        }

        updateRatingText(mRatingText, opinionModel);

        // Guarded because the star view may be absent from the inflated layout; the text rating is
        // still shown.
        if (mFiveStarsView != null) {
            mFiveStarsView.setNote(opinionModel.getNote());
            mFiveStarsView.setVisibility(VISIBLE);
        }
    }

    protected void updateRatingText(TextView textView, OpinionModel opinionModel) {
        // The note is formatted by NumberFormatter and inserted into the my_rating_X_over_5
        // resource string.
        String note = NumberFormatter.formatWithMax1decimal(opinionModel.getNote());
        textView.setText(getResources().getString(R.string.my_rating_X_over_5, note));
    }
}
