/*
 * Lets the user rate a movie or series with stars and an optional written comment, then sends the
 * opinion through ObservableSecure. getInstance packs the production, and optionally an existing
 * opinion, into the arguments, and onCreate reads them back. onCreateView prefills the form from a
 * rating opinion, and the validate button is only created in onCreateOptionsMenu. From then on,
 * star changes and text edits both go through updateEnableViews, which decides whether the button
 * can be clicked. A click disables the button, shows a loading overlay and submits. Success
 * records analytics and finishes the activity, while an error restores the button and removes the
 * overlay.
 */
package com.galbelix.home.fragments.social;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.galbelix.home.R;
import com.galbelix.home.analytics.appsflyer.AppsFlyerEvent;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.StarRatingView;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

import rx.Subscriber;

public class RatingProductionFragment extends BaseFragment implements View.OnClickListener, TextWatcher, StarRatingView.NoteChangeListener {

    /**
     * Creates the form with no prior opinion, so validating always builds a new rating through
     * OpinionModel.createRating.
     */
    public static RatingProductionFragment getInstance(Production production) {
        RatingProductionFragment fragment = new RatingProductionFragment();
        new BundleManager().attachProduction(production)
                .into(fragment);
        return fragment;
    }

    /**
     * Passing an opinion prefills the form and makes validation update that same object instead of
     * creating one. A null opinion behaves like the single-argument overload.
     */
    public static RatingProductionFragment getInstance(Production production, @Nullable OpinionModel opinion) {
        RatingProductionFragment fragment = new RatingProductionFragment();
        new BundleManager().attachProduction(production)
                .attachOpinionModel(opinion)
                .into(fragment);
        return fragment;
    }

    protected Production mProduction;
    /**
     * Null when rating for the first time. When set, onClick overwrites its value and review in
     * place before sending it.
     */
    @Nullable private OpinionModel mOpinionModel;

    protected ValidateButton mValidateButton;
    protected LoadingFragment mLoadingFragment;
    protected StarRatingView mStarRatingView;
    protected EditText mRatingInput;
    protected TextView mTextViewExplanations;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleManager bundle = new BundleManager()
                .from(this);
        mProduction = bundle.extractProduction();
        mOpinionModel = bundle.extractOpinionModel();
        // Without this call onCreateOptionsMenu never runs, so mValidateButton would stay null and
        // nothing could be submitted.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_production, container, false);
        mStarRatingView = view.findViewById(R.id.rating_production_stars);
        mTextViewExplanations = view.findViewById(R.id.rating_production_explanation_text);
        mTextViewExplanations.setText(getExplanationTextId());
        mRatingInput = view.findViewById(R.id.rating_production_input);
        mRatingInput.setHint(HtmlCompat.fromHtml(getString(R.string.tap_your_comment)));
        // Only rating opinions prefill the form. This happens before the listeners are attached,
        // so the setText in fillView does not trigger updateEnableViews while mValidateButton may
        // still be null.
        if (mOpinionModel != null && mOpinionModel.isRatingOpinion()) {
            fillView(mOpinionModel);
        }
        mStarRatingView.setOnNoteChangedListener(this);
        mRatingInput.addTextChangedListener(this);
        return view;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        // A production that is neither a movie nor a series gets no screen event here.
        if (mProduction.isMovie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("Movie_Rate")
                    .customDimens(new CustomDimGABuilder()
                            .buildShortMovie((Movie) mProduction)
                            .build())
                    .tag();
        } else if (mProduction.isSerie()) {
            TagManager.ga().event(Category.CRM, "Ratings")
                    .label("TVSeries_Rate")
                    .customDimens(new CustomDimGABuilder()
                            .buildSerie((Serie) mProduction)
                            .build())
                    .tag();
        }
    }

    protected void fillView(OpinionModel opinion) {
        // The star note is restored from the opinion's value, and the comment is restored only
        // when the review text is non-empty.
        if (opinion.getValue() != null) {
            mStarRatingView.setNote(opinion.getValue().getNote());
        }
        if (opinion.getOpinionReview() != null && !TextUtils.isEmpty(opinion.getOpinionReview().getValue())) {
            mRatingInput.setText(opinion.getOpinionReview().getValue());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The button uses this fragment as its click listener. updateEnableViews then applies the
        // initial state, so a prefilled note with an empty comment starts out clickable.
        mValidateButton = MenuItemBuilder.getSingleValidateButton(MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater, getResources().getString(R.string.validate), false, this));
        updateEnableViews();
    }

    @StringRes
    protected int getExplanationTextId() {
        // Every production that is not a series, not just movies, gets the movie explanation text.
        return mProduction.isSerie() ? R.string.rate_this_serie_before_writing_comment : R.string.rate_this_movie_before_writing_comment;
    }

    @Override
    public void onClick(View v) {
        // Making the button unclickable right away stops a second tap from sending a duplicate
        // request while the first is in flight.
        mValidateButton.setClickable(false);
        if (getActivity() != null) {
            // The loading overlay is created once and reused, so a retry after an error adds the
            // same instance again.
            if (mLoadingFragment == null) {
                mLoadingFragment = LoadingFragment.getInstance();
            }
            mLoadingFragment.addOver(this);
        }

        double note = mStarRatingView.getNote();
        String comment = mRatingInput.getText().toString();

        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        // An existing opinion is mutated rather than copied, so its other fields travel to
        // createOrUpdateOpinion unchanged.
        OpinionModel opinion = mOpinionModel;
        if (opinion != null) {
            opinion.setValue(OpinionValue.fromNote(note));
            opinion.setReview(comment);
        } else {
            opinion = OpinionModel.createRating(note, comment, mProduction);
        }
        params.opinionModel = opinion;
        params.targetType = TargetType.fromObject(mProduction);

        ObservableSecure.get()
                .createOrUpdateOpinion(params)
                .subscribe(new Subscriber<OpinionModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reverses the steps taken at the start of onClick, so the user can
                        // correct the form and submit again.
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_during_rating), Toast.LENGTH_LONG).show();
                        mValidateButton.setClickable(true);
                        mLoadingFragment.remove();
                    }

                    @Override
                    public void onNext(OpinionModel opinionModel) {
                        // Analytics are sent before the activity finishes, because finishing
                        // detaches the fragment and tag needs getContext.
                        tag(opinionModel);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }

    public void tag(OpinionModel opinionModel) {
        // The event label is chosen from two facts: whether the production is a movie or a series,
        // and whether the saved opinion has a review. A movie with a comment gets the critic
        // label, and one without gets the rate label.
        if (mProduction.isMovie()) {
            if (opinionModel.isHavingReview()) {
                TagManager.ga()
                        .event(Category.CRM, "Ratings")
                        .label("my_BAM_movie_critic")
                        .customDimens(new CustomDimGABuilder()
                                .buildShortMovie((Movie) mProduction)
                                .build())
                        .tag();
            } else {
                TagManager.ga()
                        .event(Category.CRM, "Ratings")
                        .label("my_BAM_movie_rate")
                        .customDimens(new CustomDimGABuilder()
                                .buildShortMovie((Movie) mProduction)
                                .build())
                        .tag();
            }
        } else {
            if (mProduction.isSerie()) {
                if (opinionModel.isHavingReview()) {
                    TagManager.ga()
                            .event(Category.CRM, "Ratings")
                            .label("my_BAM_TVSeries_critic")
                            .customDimens(new CustomDimGABuilder()
                                    .buildSerie((Serie) mProduction)
                                    .build())
                            .tag();
                } else {
                    TagManager.ga()
                            .event(Category.CRM, "Ratings")
                            .label("my_BAM_TVSeries_rate")
                            .customDimens(new CustomDimGABuilder()
                                    .buildSerie((Serie) mProduction)
                                    .build())
                            .tag();
                }
            }
        }


        // The note is sent as a string built by concatenation, so a note of 4.0 is recorded as
        // "4.0".
        if (opinionModel.getValue() != null) {
            TagManager.loca().event("Item_User_Actions")
                    .attribute("Rating", opinionModel.getValue().getNote() + "")
                    .tag();
        }

        // AppsFlyer gets an event for every saved opinion, even for productions that receive no GA
        // label above.
        AppsFlyerEvent.tagProductionRated(getContext(), mProduction);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateEnableViews();
    }

    @Override
    public void onNoteChanged(double note) {
        // A note of zero or below neither hides the explanation nor refreshes the button state.
        if (note > 0) {
            mTextViewExplanations.setVisibility(View.GONE);
            updateEnableViews();
        }
    }

    /**
     * Worked cases of the rule below: a note with an empty comment is clickable; a note with a
     * 50-character comment is not; no note with an empty comment is not; any comment of 100 or
     * more characters is clickable, whether or not a note was given.
     */
    public void updateEnableViews() {
        // The comment field is enabled once a note is given, and this method never disables it
        // again.
        if (mStarRatingView.isNoteGiven()) {
            mRatingInput.setEnabled(true);
        }

        // Validation is allowed for a rating without comment, or for a comment of at least 100 characters
        mValidateButton.setClickable(!(
                (!mStarRatingView.isNoteGiven()
                        || mRatingInput.length() != 0)
                        && mRatingInput.length() < 100
        ));
    }
}
