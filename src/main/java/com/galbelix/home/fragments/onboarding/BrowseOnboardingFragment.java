/*
 * Onboarding page that shows a two-row grid of image-plus-label cells and animates them in.
 * onCreateView inflates the layout, sizes and fills the grid from the phone or tablet resource
 * table, finds the subtitle, and then calls manageAnimations. setUserVisibleHint calls
 * manageAnimations again once the grid exists. hideViews hides the subtitle and the grid.
 * playAnimation slides the subtitle in, then starts each cell's image scale and label fade one
 * after another.
 */
package com.galbelix.home.fragments.onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.gridlayout.widget.GridLayout;

import com.galbelix.home.R;
import com.galbelix.home.utils.HomeFontTextView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.analytics.TagManager;

public class BrowseOnboardingFragment extends OnboardingPagerFragment {

    protected TextView mTextViewSubtitle;
    protected GridLayout mGridLayout;
    /**
     * Six entries: on a phone the grid has 2 rows of 3 cells, so it indexes 0 to 5.
     */
    Pair<Integer, Integer>[] phoneResources = new Pair[]{
            new Pair<>(R.drawable.img_onboarding_parcourir_01, R.string.choc),
            new Pair<>(R.drawable.img_onboarding_parcourir_02, R.string.relaxation),
            new Pair<>(R.drawable.img_onboarding_parcourir_03, R.string.evasion),
            new Pair<>(R.drawable.img_onboarding_parcourir_04, R.string.thrill),
            new Pair<>(R.drawable.img_onboarding_parcourir_05, R.string.mystery),
            new Pair<>(R.drawable.img_onboarding_parcourir_06, R.string.laugh)
    };
    /**
     * Ten entries: a tablet grid has 8 cells in portrait (2x4) or 10 in landscape (2x5), so the
     * table must hold at least 10.
     */
    Pair<Integer, Integer>[] tabletResources = new Pair[]{
            new Pair<>(R.drawable.img_onboarding_parcourir_01, R.string.choc),
            new Pair<>(R.drawable.img_onboarding_parcourir_02, R.string.relaxation),
            new Pair<>(R.drawable.img_onboarding_parcourir_03, R.string.evasion),
            new Pair<>(R.drawable.img_onboarding_parcourir_04, R.string.feel_good),
            new Pair<>(R.drawable.img_onboarding_parcourir_05, R.string.thrill),
            new Pair<>(R.drawable.img_onboarding_parcourir_06, R.string.mystery),
            new Pair<>(R.drawable.img_onboarding_parcourir_07, R.string.cry),
            new Pair<>(R.drawable.img_onboarding_parcourir_08, R.string.laugh),
            new Pair<>(R.drawable.img_onboarding_parcourir_09, R.string.adrenaline),
            new Pair<>(R.drawable.img_onboarding_parcourir_10, R.string.cultivate)
    };


    public static BrowseOnboardingFragment getInstance() {
        return new BrowseOnboardingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_browse, container, false);
        mGridLayout = (GridLayout) view.findViewById(R.id.onboarding_browse_grid);
        // Both view fields are assigned before manageAnimations runs, because hideViews and
        // playAnimation use both.
        fillLayout();
        mTextViewSubtitle = (TextView) view.findViewById(R.id.onboarding_browse_text);
        manageAnimations();
        return view;
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        TagManager.ga().screen("Onboarding_Browse").tag();
    }

    protected void fillLayout() {
        // The column count is 3 on phones; on tablets it is 4 in portrait and 5 in landscape. The
        // row count is fixed at 2.
        int columns = 3;
        if (DeviceConfig.isTablet()) {
            if (DeviceConfig.isLandscape(getContext())) {
                columns = 5;
            } else {
                columns = 4;
            }
        }
        mGridLayout.setRowCount(2);
        mGridLayout.setColumnCount(columns);

        // Creates rows times columns cells; for a landscape tablet that is 2*5=10, using every
        // tablet entry.
        for (int i = 0; i < 2 * columns; i++) {
            View child = createCell(i);
            mGridLayout.addView(child);
        }
    }

    protected View createCell(int position) {
        LinearLayout l = new LinearLayout(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = GridLayout.LayoutParams.WRAP_CONTENT;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        // UNDEFINED lets the grid place cells in order, and weight 1 shares the spare width and
        // height evenly among columns and rows.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setGravity(Gravity.CENTER_VERTICAL);
        l.setLayoutParams(params);
        l.setGravity(Gravity.CENTER_HORIZONTAL);
        l.setOrientation(LinearLayout.VERTICAL);


        ImageView i = new ImageView(getContext());
        i.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        i.setAdjustViewBounds(true);
        int padding = getResources().getDimensionPixelOffset(R.dimen.onboarding_browse_img_padding);
        i.setPadding(padding, padding, padding, padding);
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same position indexes both the drawable (first) and the label string (second) of one
        // pair.
        i.setImageResource(getResourcesArray()[position].first);

        HomeFontTextView t = new HomeFontTextView(getContext());
        ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.onboarding_browse_title_margin);
        textParams.topMargin = topMargin;
        t.setLayoutParams(textParams);
        t.setTextColor(Color.WHITE);
        t.setText(getResourcesArray()[position].second);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setCustomTypeface(getString(R.string.font_roboto_regular));

        // The image must be child 0 and the label child 1, because playAnimation gets them by
        // these indexes.
        l.addView(i);
        l.addView(t);

        return l;
    }

    private Pair<Integer, Integer>[] getResourcesArray() {
        // The table is chosen by isPhone, while fillLayout sizes the grid by isTablet.
        return DeviceConfig.isPhone() ? phoneResources : tabletResources;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has built the views, so nothing is animated
        // until the grid exists.
        if (mGridLayout == null) {
            return;
        }
        manageAnimations();
    }

    @Override
    protected void hideViews() {
        mTextViewSubtitle.setVisibility(View.INVISIBLE);
        mGridLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void playAnimation() {
        AnimationOnboarding.slideInSubtitle(mTextViewSubtitle);

        // The grid is made visible first so each cell's own animation can be seen.
        mGridLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
            scale.setInterpolator(new OvershootInterpolator());
            scale.setDuration(600);
            // Cell i starts i*200 ms after the others begin. Example: with 6 cells the last starts
            // at 1000 ms and ends at 1600 ms. The label fade uses the same offset, so each label
            // fades in while its image grows.
            scale.setStartOffset(i * 200);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(600);
            alphaAnimation.setStartOffset(i * 200);

            // The cast relies on each grid child being the LinearLayout built by createCell.
            ViewGroup child = (ViewGroup) mGridLayout.getChildAt(i);
            child.getChildAt(0).startAnimation(scale);
            child.getChildAt(1).startAnimation(alphaAnimation);
        }
    }
}
