/*
 * Hosts a rating popup for one production, with an optional existing opinion. openMe stores the
 * production and opinion in the Intent, and onCreate extracts them. On a first start onCreate
 * shows the popup; on recreation it fetches the popup back from the saved state.
 * onSaveInstanceState stores the popup reference under the same tag that was used to show it.
 */
package de.obnetec.home.activities.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import de.obnetec.views.MPRatingPopup;

/**
 * Activity that displays the production rating popup
 */

public class MPProductionRatingActivity extends AppCompatActivity
{
    /**
     * One key serves two roles: the fragment-manager tag when the popup is shown and the
     * saved-state key for its reference. The roles must match for the restore in onCreate to find
     * it.
     */
    private static final String RATING_POPUP_TAG = "ratingPopupTag";

    private Production mProduction;
    @Nullable
    private OpinionModel mOpinionModel;
    private DialogFragment mRatePopup;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BundleManager bundleManager = new BundleManager().from(this);
        mProduction = bundleManager.extractProduction();
        mOpinionModel = bundleManager.extractOpinionModel();

        // Only a fresh start opens the popup. After recreation the fragment manager restores the
        // dialog, and showing it again would add a second copy.
        if (savedInstanceState != null)
            mRatePopup = (MPRatingPopup) getSupportFragmentManager().getFragment(savedInstanceState, RATING_POPUP_TAG);
        else
            openRatingPopup();
    }

    /**
     * Opening Activity method
     */
    public static void openMe(Context pContext, Production pProduction)
    {
        Intent openActivityIntent = new Intent(pContext, MPProductionRatingActivity.class);

        new BundleManager().attachProduction(pProduction).into(openActivityIntent);

        pContext.startActivity(openActivityIntent);
    }

    public static void openMe(Context pContext, Production pProduction, @Nullable OpinionModel opinionModel)
    {
        Intent openActivityIntent = new Intent(pContext, MPProductionRatingActivity.class);

        new BundleManager().attachProduction(pProduction).attachOpinionModel(opinionModel).into(openActivityIntent);

        pContext.startActivity(openActivityIntent);
    }

    /**
     * Open the rating popup
     */
    private void openRatingPopup()
    {

        mRatePopup = MPRatingPopup.getInstance(mProduction, mOpinionModel, true);
        mRatePopup.show(getSupportFragmentManager(), RATING_POPUP_TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The reference is saved before super so the popup can be looked up by RATING_POPUP_TAG
        // when the activity is recreated.
        getSupportFragmentManager().putFragment(outState, RATING_POPUP_TAG, mRatePopup);

        super.onSaveInstanceState(outState);
    }
}
