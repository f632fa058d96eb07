/*
 * Fragment that shows the editorial listing for a tag passed in its arguments and puts that
 * listing's feed title into the activity title. getInstance stores the tag with BundleManager, and
 * onCreate reads it back into mEditorialTag. createContent builds the listing with that tag and
 * registers the fragment as its title listener.
 */
package de.obnetec.home.fragments.listing.production;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;

public class MPVerticalProductionEditoListingFragment extends VerticalListingFragment implements MPVerticalProductionEditoListing.OnTitleChangedListener{

    protected int mEditorialTag;

    public static MPVerticalProductionEditoListingFragment getInstance(int editorialTag) {
        MPVerticalProductionEditoListingFragment fragment = new MPVerticalProductionEditoListingFragment();
        new BundleManager()
                .attachInt(editorialTag)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extracts the int that getInstance attached with attachInt; createContent then passes
        // this value to the listing.
        mEditorialTag = new BundleManager().from(this).extractInt();
    }

    @Override
    protected View createContent() {
        MPVerticalProductionEditoListing productionEditoListing  = new MPVerticalProductionEditoListing(getContext(), mEditorialTag);
        productionEditoListing.setOnTitleChangedListener(this);
        return productionEditoListing;
    }


    @Override
    public void onTitleChanged(String title) {
        // Called from the listing's updateTitle, and only with non-empty titles.
        setActivityTitle(title);
    }

    // Also requests ads for the listing content, with an empty argument
    @Override
    public void requestAds() {
        super.requestAds();
        // Runs after the fragment's own ad request and asks the content from
        // getMediaProviderListingContent for its ads.
        getMediaProviderListingContent().requestAds("");
    }
}
