/*
 * Toggle button showing whether a production is on the user's want-to-see list, backed by server
 * opinions when logged in and by the local MyWishlist otherwise. setData sets the initial checked
 * look, either from the opinion observable or from the local list, and onClick then flips it. A
 * logged-in click removes the stored want-to-see opinion or creates one; a logged-out click
 * toggles the local list. mOpinionModel is the state shared between these paths: non-null means a
 * want-to-see opinion is known to exist and the next click deletes it. The card is made
 * non-clickable while a lookup or update is pending and made clickable again when it ends; each
 * add or remove also sends analytics events.
 */
package com.galbelix.home.views.bam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.galbelix.homesdk.rx.SecureOpinionGetterSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MainProductionWishlistButton extends CustomLayout implements View.OnClickListener {

    protected TextView mTextViewWishlist;

    protected Production mProduction;
    protected View mCardView;
    /**
     * Holds the want-to-see opinion only; a rating opinion is never stored here, so it stays null
     * in that case.
     */
    protected OpinionModel mOpinionModel;
    /**
     * Kept so a later setData can cancel this button's pending lookup.
     */
    protected Subscription mOpinionSubscription;

    public MainProductionWishlistButton(Context context) {
        super(context);
    }

    public MainProductionWishlistButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainProductionWishlistButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainProductionWishlistButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.production_wishlist_view, this);
        mTextViewWishlist = findViewById(R.id.production_wishlist_text);

        mCardView = findViewById(R.id.wishlist_button);
        mCardView.setOnClickListener(this);

        // Starts non-clickable until setData decides the initial state.
        disable();
    }

    public void setData(Production production, Observable<OpinionModel> observable) {
        mProduction = production;
        // Cleared first so a click cannot delete an opinion that belonged to the previously shown
        // production.
        mOpinionModel = null;



        if (observable != null) {
            // The button becomes clickable only in ultimately, so it stays disabled until the
            // opinion lookup finishes; a lookup from an earlier setData no longer answers.
            if (mOpinionSubscription != null) {
                mOpinionSubscription.unsubscribe();
            }
            disable();
            mOpinionSubscription = observable.subscribe(new SecureOpinionGetterSubscriber() {
                @Override
                public void onNoOpinion() {
                    uncheck();
                }

                @Override
                public void onOpinion(OpinionModel opinionModel) {
                    // A non-want-to-see opinion, such as a plain rating, shows as unchecked and
                    // leaves mOpinionModel null, so the next click goes down the create path.
                    if (opinionModel.isRatingWantToSee()) {
                        mOpinionModel = opinionModel;
                        check();
                    } else {
                        uncheck();
                    }
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void ultimately() {
                    enable();
                }
            });
        } else {
            // Logged-out path: membership is read from the local wishlist that matches the
            // production's kind, and the card is enabled at once because nothing is pending.
            boolean contained = MyWishlist.get().getAppropriateWishlist(mProduction).contains(mProduction);
            if (contained) {
                check();
            } else {
                uncheck();
            }

            enable();
        }
    }

    @Override
    public void onClick(View view) {
        // Login is checked at click time rather than reusing what setData saw.
        if (AccountManager.get().isLogin()) {
            disable();

            // A non-null model means the button is currently checked on the server, so the click
            // removes it by its id.
            if (mOpinionModel != null) {
                GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
                params.opinionId = mOpinionModel.getId();
                params.targetType = TargetType.fromObject(mProduction);

                ObservableSecure.get()
                        .removeOpinion(params)
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                                Toast.makeText(getContext(), getString(R.string.error_while_update_collection),
                                        Toast.LENGTH_LONG).show();

                                enable();
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // Clearing the model makes the next click create a new want-to-see
                                // opinion instead of removing again.
                                mOpinionModel = null;
                                uncheck();

                                enable();
                            }
                        });

                // Analytics fire as soon as the request is sent, before its result is known.
                tagRemoving();
            } else {
                GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
                // No model is known yet, so a new want-to-see opinion is built from the
                // production.
                params.opinionModel = OpinionModel.createWantToSee(mProduction);
                params.targetType = TargetType.fromObject(mProduction);

                ObservableSecure.get()
                        .createOrUpdateOpinion(params)
                        .subscribe(new Subscriber<OpinionModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                                Toast.makeText(getContext(), getString(R.string.error_while_update_collection),
                                        Toast.LENGTH_LONG).show();
                                enable();
                            }

                            @Override
                            public void onNext(OpinionModel opinionModel) {
                                // Storing the returned model gives the next click the id it needs
                                // for removal.
                                mOpinionModel = opinionModel;
                                check();

                                enable();
                            }
                        });

                tagAdding();
            }
        } else {
            // Logged-out users use the local wishlist
            if (MyWishlist.get().getAppropriateWishlist(mProduction).toggle(mProduction)) {

                check();
                tagAdding();
            } else {

                uncheck();
                tagRemoving();
            }
        }
    }

    /**
     * Only clickability changes; the checked look is untouched.
     */
    protected void disable() {
        mCardView.setClickable(false);
    }

    protected void enable() {
        mCardView.setClickable(true);
    }

    /**
     * check and uncheck only change text and colours, never mOpinionModel, so callers keep the two
     * in step.
     */
    protected void check() {
        mTextViewWishlist.setText(getString(R.string.added_to_my_wishlist));
        mTextViewWishlist.setTextColor(getColor(R.color.bam_text_color_checked));
        mCardView.setBackgroundColor(getColor(R.color.bam_bg_checked));
    }

    protected void uncheck() {
        mTextViewWishlist.setText(getString(R.string.add_to_my_wishlist));
        mTextViewWishlist.setTextColor(getColor(R.color.bam_text_color_unchecked));
        mCardView.setBackgroundColor(getColor(R.color.bam_bg_unchecked));
    }

    /**
     * The casts rely on isMovie and isSerie; a production that is neither only gets the final
     * generic event.
     */
    protected void tagAdding() {
        if (mProduction.isMovie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("Movie_Add_Collection")
                    .customDimens(new CustomDimGABuilder().buildMovie((Movie) mProduction).build()).tag();
            TagManager.loca().event("Added_an_entity")
                    .attribute("Movie", HelperLoca.getValue(mProduction))
                    .tag();
        } else if (mProduction.isSerie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("TVSeries_Add_Collection")
                    .customDimens(new CustomDimGABuilder().buildSerie((Serie) mProduction).build()).tag();
            TagManager.loca().event("Added_an_entity")
                    .attribute("Serie", HelperLoca.getValue(mProduction))
                    .tag();
        }

        TagManager.loca().event("Item_User_Actions")
                .attribute("Wishlist", "On")
                .tag();
    }

    protected void tagRemoving() {
        if (mProduction.isMovie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("Movie_Remove_Collection")
                    .customDimens(new CustomDimGABuilder().buildMovie((Movie) mProduction).build()).tag();
            TagManager.loca().event("Deleted_an_entity")
                    .attribute("Movie", HelperLoca.getValue(mProduction))
                    .tag();
        } else if (mProduction.isSerie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("TVSeries_Remove_Collection")
                    .customDimens(new CustomDimGABuilder().buildSerie((Serie) mProduction).build()).tag();
            TagManager.loca().event("Deleted_an_entity")
                    .attribute("Serie", HelperLoca.getValue(mProduction))
                    .tag();
        }

        TagManager.loca().event("Item_User_Actions")
                .attribute("Wishlist", "Off")
                .tag();
    }
}
