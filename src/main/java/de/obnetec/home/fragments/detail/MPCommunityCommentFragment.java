/*
 * Pager page listing spectator reviews of one production. getInstance stores the production
 * through configureInstance, and createContent builds the user review view with "public".
 * tagScreenInPager records a "_Critics_Spectators" screen label and a 'Users_rates' event.
 */
package de.obnetec.home.fragments.detail;

import android.view.View;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import de.obnetec.home.fragments.vertical.review.MPVerticalProductionUserReviewListingView;

public class MPCommunityCommentFragment extends MPTitleVerticalListingFragment
{

    public static MPCommunityCommentFragment getInstance(Production pProduction)
    {
        MPCommunityCommentFragment instance = new MPCommunityCommentFragment();

        configureInstance(instance, pProduction);

        return instance;
    }

    @Override
    protected View createContent()
    {

        // "public" picks the spectator set. It uses the same user review view as the "all" and
        // "friends" pages, just with a different third argument.
        return new MPVerticalProductionUserReviewListingView(getContext(), mProduction, "public");
    }

    @Override
    public void tagScreenInPager() {

        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen(ScreenGA.getProductionScreenLabel(mProduction) + "_Critics_Spectators").customDimens(new CustomDimGABuilder().buildProduction(mProduction).build())).tag();
        // The screen label is the production's screen label plus "_Critics_Spectators", with
        // custom dimensions built from the same production.
        TagManager.loca().event("Item_User_Actions").attribute("Users_rates", "Yes").tag();
    }
}
