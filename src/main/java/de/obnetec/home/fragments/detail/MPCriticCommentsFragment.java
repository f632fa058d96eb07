/*
 * Pager page listing press reviews of one production. getInstance stores the production through
 * configureInstance, and createContent builds the press review view with "press". tagScreenInPager
 * records a "_Critics_Press" screen label and a 'Press_rates' event.
 */
package de.obnetec.home.fragments.detail;

import android.view.View;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import de.obnetec.home.fragments.vertical.review.MPVerticalProductionPressReviewListingView;

public class MPCriticCommentsFragment extends MPTitleVerticalListingFragment
{

    public static MPCriticCommentsFragment getInstance(Production pProduction)
    {
        MPCriticCommentsFragment instance = new MPCriticCommentsFragment();
        configureInstance(instance, pProduction);
        return instance;
    }

    @Override
    protected View createContent()
    {

        // This is the only comments page that uses the press review view instead of the user
        // review view.
        return new MPVerticalProductionPressReviewListingView(getContext(), mProduction, "press");
    }

    @Override
    public void tagScreenInPager() {

        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen(ScreenGA.getProductionScreenLabel(mProduction) + "_Critics_Press").customDimens(new CustomDimGABuilder().buildProduction(mProduction).build())).tag();
        // The screen label is the production's screen label plus "_Critics_Press", tagged with
        // production-derived custom dimensions before the event is sent.
        TagManager.loca().event("Item_User_Actions").attribute("Press_rates", "Yes").tag();
    }
}
