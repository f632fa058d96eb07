/*
 * Pager page listing friends' reviews of one production. getInstance stores the production through
 * configureInstance, and createContent builds the user review view with "friends".
 * tagScreenInPager records a "_Critics_Friends" screen label and a 'Friends_rates' event.
 */
package de.obnetec.home.fragments.detail;

import android.view.View;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import de.obnetec.home.fragments.vertical.review.MPVerticalProductionUserReviewListingView;

public class MPFriendCommentsFragment extends MPTitleVerticalListingFragment
{

    public static MPFriendCommentsFragment getInstance(Production pProduction)
    {
        MPFriendCommentsFragment instance = new MPFriendCommentsFragment();

        configureInstance(instance, pProduction);

        return instance;
    }

    @Override
    protected View createContent()
    {

        // "friends" limits the shared user review view to this page's set. The other user review
        // pages pass "all" or "public".
        return new MPVerticalProductionUserReviewListingView(getContext(), mProduction, "friends");
    }

    @Override
    public void tagScreenInPager() {

        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen(ScreenGA.getProductionScreenLabel(mProduction) + "_Critics_Friends").customDimens(new CustomDimGABuilder().buildProduction(mProduction).build())).tag();
        // The screen label is the production's screen label plus "_Critics_Friends", with custom
        // dimensions built from mProduction.
        TagManager.loca().event("Item_User_Actions").attribute("Friends_rates", "Yes").tag();
    }
}
