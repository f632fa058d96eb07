package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.galbelix.home.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.analytics.TagManager;

/**
 * Onboarding page showing a grid of collection images, a subtitle and an icon that scales in after
 * the grid animation ends.
 */
public class CollectionOnboardingFragment extends OnboardingPagerFragment {
    // region widgets
    protected GridLayout mGridLayout;
    protected TextView   mTextViewSubtitle;
    protected ImageView  mImageViewIcon;
    // endregion widgets
    // region variables
    @DrawableRes
    public int[] resource = new int[]{ // resources list
            R.drawable.img_onboarding_collection_01,
            R.drawable.img_onboarding_collection_02,
            R.drawable.img_onboarding_collection_03,
            R.drawable.img_onboarding_collection_04,
            R.drawable.img_onboarding_collection_05,
            R.drawable.img_onboarding_collection_06,
            R.drawable.img_onboarding_collection_07,
            R.drawable.img_onboarding_collection_08,
            R.drawable.img_onboarding_collection_09,
            R.drawable.img_onboarding_collection_10,
            R.drawable.img_onboarding_collection_11,
            R.drawable.img_onboarding_collection_12
    };

    // endregion variables
    // region constructors
    public static CollectionOnboardingFragment getInstance() {
        CollectionOnboardingFragment fragment = new CollectionOnboardingFragment();
        return fragment;
    }

    // endregion constructors
    // region override ORIGINE
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // setup view
        View fragmentView = inflater.inflate(R.layout.fragment_onboarding_collection, container, false);

        // apply view
        mGridLayout = fragmentView.findViewById(R.id.onboarding_collection_grid);
        // Runs before the subtitle and icon are looked up, so fillLayout must only touch
        // mGridLayout.
        fillLayout(); // create items the first time
        mTextViewSubtitle = fragmentView.findViewById(R.id.onboarding_collection_text);
        mImageViewIcon = fragmentView.findViewById(R.id.onboarding_collection_icon);

        // manage visibility
        manageAnimations();

        // all done
        return fragmentView;
    }

    // endregion ORIGINE
    // region override EVENT
    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        // tag
        TagManager.ga().screen("Onboarding_Collection").tag();
    }

    // endregion override EVENT
    // region methods

    protected void fillLayout() {
        // Default phone grid of 2 rows by 3 columns, overridden on tablets below.
        int rowCount = 2;
        int columnCount = 3;

        // determine number of case
        if (DeviceConfig.isTablet()) {
            // Tablet landscape gives 2x5 = 10 cells, tablet portrait 3x4 = 12, phone 2x3 = 6; the
            // resource array has 12 entries, so no layout may need more than 12 cells.
            if (DeviceConfig.isLandscape(getContext())) {
                columnCount = 5;
            } else {
                rowCount = 3;
                columnCount = 4;
            }
        }

        // apply number of item
        mGridLayout.setRowCount(rowCount);
        mGridLayout.setColumnCount(columnCount);
        // populate all grid child
        for (int i = 0; i < rowCount * columnCount; i++) {
            ImageView imageView = createImageView(i);
            mGridLayout.addView(imageView);
        }
    }

    /**
     * pos indexes the resource array directly and must stay below its length of 12.
     */
    protected ImageView createImageView(int pos) { // create a new element for the grid
        ImageView imageView = new ImageView(getContext()); // create image view
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(); // create layout params
        // set layout
        gridLayoutParams.width = 0;
        gridLayoutParams.height = 0;
        gridLayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        gridLayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // apply parameters to image view
        imageView.setLayoutParams(gridLayoutParams);
        // CENTER_CROP fills each equal-sized cell even when image proportions differ.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resource[pos]);
        // return full view

        return imageView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // when the fragment is visible
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set the hint before onCreateView has run; the widgets would still be null
        // then.
        if (mGridLayout == null) { // view are not created
            return;
        }

        // manage visibility
        manageAnimations();
    }

    // endregion methods
    // region animations
    @Override
    protected void hideViews() {
        // Whole grid is hidden at once so the appearance animation can reveal it from nothing.
        mGridLayout.setVisibility(View.INVISIBLE);
        mTextViewSubtitle.setVisibility(View.INVISIBLE);
        mImageViewIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void playAnimation() {
        // subtitle animation
        AnimationOnboarding.slideInSubtitle(mTextViewSubtitle);
        // grid animation
        AnimationOnboarding.gridAppearance(mGridLayout, new AnimationOnboarding.OnLayoutAnimationEnd() {
            @Override
            public void onLayoutAnimationEnd() { // start the last animation
                // Icon starts only after the grid finishes, 500 ms with a strong overshoot so it
                // pops past full size and settles.
                AnimationOnboarding.scaleUp(mImageViewIcon, 500, new OvershootInterpolator(3f));
            }
        });
    }

    // endregion animations
}
