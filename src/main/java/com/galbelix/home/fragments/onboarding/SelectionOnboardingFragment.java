package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.galbelix.home.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.analytics.TagManager;

/**
 * Onboarding page showing a grid of selection images and a subtitle that animate in.
 */
public class SelectionOnboardingFragment extends OnboardingPagerFragment {
    // region widgets
    protected GridLayout mGridLayout;
    protected TextView mTextView;
    // endregion widgets
    // region variables
    @DrawableRes
    int[] imgIds = new int[] { // resources list
            R.drawable.img_onboarding_selection_01,
            R.drawable.img_onboarding_selection_02,
            R.drawable.img_onboarding_selection_03,
            R.drawable.img_onboarding_selection_04,
            R.drawable.img_onboarding_selection_05,
            R.drawable.img_onboarding_selection_06,
            R.drawable.img_onboarding_selection_07,
            R.drawable.img_onboarding_selection_08,
            R.drawable.img_onboarding_selection_09,
            R.drawable.img_onboarding_selection_10,
            R.drawable.img_onboarding_selection_11,
            R.drawable.img_onboarding_selection_12
    };
    // endregion variables
    // region constructors
    public static SelectionOnboardingFragment getInstance() {
        SelectionOnboardingFragment fragment = new SelectionOnboardingFragment();
        return fragment;
    }
    // endregion constructors
    // region override ORIGINE
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // setup view
        View fragmentView = inflater.inflate(R.layout.fragment_onboarding_selection, container, false);

        // apply view
        mGridLayout = fragmentView.findViewById(R.id.onboarding_selection_grid);
        // Runs before the subtitle lookup, so fillLayout must only touch mGridLayout.
        fillLayout(); // create items the first time
        mTextView = fragmentView.findViewById(R.id.onboarding_selection_text);

        // manage visibility
        manageAnimations();

        // all done
        return fragmentView;
    }
    // endregion override ORIGINE
    // region override EVENT
    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        // tag
        TagManager.ga().screen("Onboarding_Selection").tag();
    }

    // endregion override EVENT
    // region methods
    protected void fillLayout() {
        int rowCount = 2;
        int columnCount = 3;

        // determine number of case
        if (DeviceConfig.isTablet()) {
            // Tablet landscape gives 2x5 = 10 cells, tablet portrait 3x4 = 12, phone 2x3 = 6;
            // imgIds has 12, so no layout may need more than 12.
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
     * pos indexes imgIds directly and must stay below 12.
     */
    protected ImageView createImageView(int pos) { // create a new element for the grid
        ImageView imageView = new ImageView(getContext()); // create image view
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imgIds[pos]);
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(); // create layout params
        // set layout
        gridLayoutParams.width = 0;
        gridLayoutParams.height = 0;
        gridLayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        gridLayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // apply parameters to image view
        imageView.setLayoutParams(gridLayoutParams);
        // return full view
        return imageView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // when the fragment is visible
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, when the widgets are still null.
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
        mGridLayout.setVisibility(View.INVISIBLE);
        mTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void playAnimation() {
        // subtitle animation
        AnimationOnboarding.slideInSubtitle(mTextView);
        // grid animation
        AnimationOnboarding.gridAppearance(mGridLayout);
    }
    // endregion animations
}
