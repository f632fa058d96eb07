/*
 * Pager page listing all user reviews of one production. getInstance stores the production in the
 * arguments through the parent's configureInstance, and createContent builds the review view with
 * "all" as its third argument. tagScreenInPager records a screen label derived from the production
 * and an 'All_rates' event.
 */
package de.obnetec.home.fragments.detail;

import android.view.View;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import de.obnetec.home.fragments.vertical.review.MPVerticalProductionUserReviewListingView;

public class MPAllCommentsFragment extends MPTitleVerticalListingFragment
{

    public static MPAllCommentsFragment getInstance(Production pProduction)
    {
        MPAllCommentsFragment instance = new MPAllCommentsFragment();

        configureInstance(instance, pProduction);

        return instance;
    }

    @Override
    protected View createContent()
    {

        // "all" selects this page's review set. The sibling pages pass "public", "friends" or
        // "press" to their review views.
        return new MPVerticalProductionUserReviewListingView(getContext(), mProduction, "all");
    }

    @Override
    public void tagScreenInPager() {
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen(ScreenGA.getProductionScreenLabel(mProduction) + "_Critics_All").customDimens(new CustomDimGABuilder().buildProduction(mProduction).build())).tag();
        TagManager.loca().event("Item_User_Actions").attribute("All_rates", "Yes").tag();
    }
}
