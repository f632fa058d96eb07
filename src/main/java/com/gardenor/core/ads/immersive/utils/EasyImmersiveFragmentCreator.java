/*
 * Subclasses decide the top page of each panel, while the base class builds the bottom page from
 * the panel's bottom asset. Both take the ad id, the skin and the panel. The bottom page also
 * receives the panel's position, which is only meaningful once setPosition has been called on the
 * panel.
 */
package com.gardenor.core.ads.immersive.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.core.ads.immersive.fragments.EasyImmersivePageFragment;
import com.gardenor.core.ads.immersive.fragments.EasyImmersiveVideoFragment;
import com.gardenor.core.ads.immersive.fragments.EasyImmersiveWebViewFragment;
import com.gardenor.core.ads.immersive.model.Panel;
import com.gardenor.core.ads.immersive.model.Skin;

/**
 * Makes the pages of an immersive ad's panels. The application gives its subclass to the
 * immersive screen, which creates it by reflection: it must be public, not anonymous nor local,
 * with a public constructor without arguments.
 */
public abstract class EasyImmersiveFragmentCreator {

    /**
     * The top page of a panel (first vertical level), an {@link EasyImmersivePageFragment} that is
     * not a child.
     */
    @NonNull
    public abstract Fragment createParentFragment(int adId, Skin skin, Panel panel);

    /**
     * The page below the top one (second vertical level), made from the panel's bottom asset: a
     * video or a web page. Null when the panel has no bottom asset.
     */
    @Nullable
    public Fragment createChildFragment(int adId, Skin skin, Panel panel) {
        Panel.BottomAsset asset = panel.getBottomAsset();
        // No asset means the panel has no second level, so no child page is made.
        if (asset == null) {
            return null;
        }
        if (asset.isVideo()) {
            return EasyImmersiveVideoFragment.newInstance(adId, panel.getPosition(), asset.getUrl());
        }
        // Every type that is not a video, web or anything else, becomes a web view page, and only
        // this one is given the skin.
        return EasyImmersiveWebViewFragment.newInstance(adId, skin, panel.getPosition(), asset.getUrl());
    }
}
