/*
 * Fragment that shows a single user review and reports a screen view for it. getInstance attaches
 * the review, its kind and the production to the arguments; onCreate reads them into fields;
 * onCreateView fills the avatar, name, relative date, rating and body; and tagScreenInPager sends
 * one of four screen names, chosen by whether the production is a movie and whether the review is
 * positive, with custom dimensions built from the production.
 */
package com.galbelix.home.fragments.fiche.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.base.FiveStarsNoteView;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.UserReview;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import java.util.Date;

public class UserCriticFragment extends BaseFragment
{
    protected UserReview mUserReview;
    protected UserCriticKind mUserCriticKind;
    protected Production mProduction;

    /**
     * The three values go into the arguments, so onCreate can rebuild the fields from them.
     */
    public static Fragment getInstance(UserReview mUserReview, UserCriticKind typeCritic, Production production)
    {
        UserCriticFragment userCriticFragment = new UserCriticFragment();
        new BundleManager()
                .attachUserReview(mUserReview)
                .attachUserCriticKind(typeCritic)
                .attachProduction(production)
                .into(userCriticFragment);

        return userCriticFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The arguments are read before super.onCreate, so the fields are already set by the time
        // the base class's onCreate runs.
        BundleManager bundleManager = new BundleManager().from(this);

        mUserReview = bundleManager.extractUserReview();
        mUserCriticKind = bundleManager.extractUserCriticKind();
        mProduction = bundleManager.extractProduction();

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //region Inflate

        View rootView = inflater.inflate(R.layout.fragment_user_critic, container, false);

        //endregion

        //region Init views

        if(mUserReview.getWriter() != null)
        {
            ImageView userProfileImage = (ImageView) rootView.findViewById(R.id.user_profile_img);
            // The avatar is loaded as a bitmap straight into the profile image view.
            GlideLoader.loadAsBitmap(getContext(), mUserReview.getWriter().getAvatar()).into(userProfileImage);

            TextView userName = (TextView) rootView.findViewById(R.id.user_critic_pseudo);
            userName.setText(mUserReview.getWriter().getName());

            //Creation date
            if(mUserReview.getCreationDate() != null)
            {
                TextView criticDate = (TextView) rootView.findViewById(R.id.user_critic_date);
                Date creationDate = mUserReview.getCreationDate();
                // Shows the time elapsed since creation rather than the absolute date.
                criticDate.setText(DateTimeUtils.getElapsedTimeSinceStr(getContext(), creationDate));
            }

            // Note
            FiveStarsNoteView noteView = (FiveStarsNoteView) rootView.findViewById(R.id.user_critic_note);
            // The review's rating is passed unchanged to the five-star view.
            noteView.setNote(mUserReview.getRating());

            //Critic
            TextView userCritic = (TextView) rootView.findViewById(R.id.user_critic_text);
            // The body is shown as plain text, with no HTML parsing.
            userCritic.setText(mUserReview.getBody());
        }
        //endregion

        return rootView;
    }

    @Override
    public void tagScreenInPager()
    {
        // The base behaviour runs first, then this screen's own analytics tag.
        super.tagScreenInPager();
        // Any production that is not a movie is cast to Serie, so only movies and series are
        // expected here.
        if(mProduction.isMovie())
        {
            // Any kind other than POSITIVE, including null, is tagged with the negative screen
            // name.
            if(mUserCriticKind == UserCriticKind.POSITIVE)
            {
                ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Movie_Critics_Spectators_Positive")
                        .customDimens(new CustomDimGABuilder().buildMovie((Movie) mProduction).build()))
                        .tag();
            }
            else
            {
                ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Movie_Critics_Spectators_Negative")
                        .customDimens(new CustomDimGABuilder().buildMovie((Movie) mProduction).build()))
                        .tag();
            }
        }
        else
        {
            // The same positive and negative split as for movies, but with series screen names and
            // dimensions built from the series.
            if(mUserCriticKind == UserCriticKind.POSITIVE)
            {
                ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("TVSeries_Critics_Spectators_Positive")
                        .customDimens(new CustomDimGABuilder().buildSerie((Serie) mProduction).build()))
                        .tag();
            }
            else
            {
                ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("TVSeries_Critics_Spectators_Negative")
                        .customDimens(new CustomDimGABuilder().buildSerie((Serie) mProduction).build()))
                        .tag();
            }
        }
    }
}
