/*
 * Container layout that inflates a rating button and a wishlist button and gives both the same
 * production. When the account is logged in, update builds one opinion request for that
 * production. It subscribes to the resulting observable itself and passes the same observable to
 * both buttons, which subscribe on their own. This view's subscriber only reacts to rating
 * opinions, hiding the wishlist button through the overridable onOpinionIsRating. When logged out,
 * both buttons receive a null observable and fall back to their own local behaviour. init must run
 * before update, because update dereferences both button fields.
 */
package com.galbelix.home.views.bam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.galbelix.homesdk.rx.SecureOpinionGetterSubscriber;

import rx.Observable;

public abstract class MainBAMView extends CustomLayout {

    protected ProductionWishlistButton mProductionWishlistButton;
    protected ProductionRatingButton mProductionRatingButton;
    protected Production mProduction;

    public MainBAMView(Context context) {
        super(context);
    }

    public MainBAMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBAMView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainBAMView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void update(Production production) {
        mProduction = production;


        Observable<OpinionModel> observable = null;
        // Both branches make the wishlist button visible, which undoes a hide left by an earlier
        // update for another production.
        if(AccountManager.get().isLogin()){
            mProductionWishlistButton.setVisibility(VISIBLE);
            GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
            params.targetId = mProduction.getCode();
            // The target type is derived from the production object itself, so the same request
            // shape serves movies and series.
            params.targetType = TargetType.fromObject(mProduction);

            observable = ObservableSecure.get().getOpinion(params);
            observable.subscribe(new SecureOpinionGetterSubscriber() {
                @Override
                public void error(Throwable e) {
                    // A failed lookup only shows a toast here; each button handles the same
                    // failure in its own subscriber.
                    Toast.makeText(getContext(), getString(R.string.error_while_getting_collection),
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void onOpinion(OpinionModel opinionModel) {
                    // Only rating opinions hide the wishlist button; want-to-see opinions leave it
                    // shown so the user can remove them.
                    if (opinionModel.isRatingOpinion()) {
                        onOpinionIsRating();

                    }
                }

                @Override
                public void onNoOpinion() {

                }

                @Override
                public void ultimately() {

                }
            });
        }else{
            mProductionWishlistButton.setVisibility(VISIBLE);
        }
        // The observable is null on the logged-out path, which tells each button to use local data
        // instead of the server.
        mProductionWishlistButton.setData(mProduction, observable);
        mProductionRatingButton.setData(mProduction, observable);
    }

    /**
     * Hook for subclasses; the default GONE collapses the button's space, while BAMView overrides
     * it with INVISIBLE.
     */
    protected void onOpinionIsRating() {
        mProductionWishlistButton.setVisibility(GONE);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Inflation must come before the lookups; findViewById returns null if the layout lacks
        // these ids.
        inflate(getContext(), R.layout.bam_view, this);
        mProductionRatingButton = findViewById(R.id.bam_rating_button);
        mProductionWishlistButton = findViewById(R.id.bam_wishlist_button);
    }
}
