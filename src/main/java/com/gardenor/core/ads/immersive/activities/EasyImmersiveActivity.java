/*
 * Full-screen activity that shows an immersive ad as a horizontal pager of panels, each panel
 * being a vertical pager fragment. It reads the ad and a fragment-creator class name from the
 * intent built by getIntent, and finishes at once if there are no panels. It fades out a loader
 * overlay after a fixed delay and tints the close and arrow controls with the skin's text color.
 * Page changes in either direction update which controls are visible, and horizontal changes are
 * passed on to every vertical pager fragment. Analytics record a loading screen on create and one
 * close event with the time spent.
 */
package com.gardenor.core.ads.immersive.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.fragments.EasyVerticalPagerFragment;
import com.gardenor.core.ads.immersive.model.EasyImmersiveAd;
import com.gardenor.core.ads.immersive.model.Loader;
import com.gardenor.core.ads.immersive.model.Panel;
import com.gardenor.core.ads.immersive.model.Skin;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveFragmentCreator;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;
import com.gardenor.core.ads.immersive.widgets.EasyImmersiveViewPager;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.util.view.TextViewUtil;
import com.gardenor.util.view.ViewUtil;

import java.io.File;
import java.util.List;

public class EasyImmersiveActivity extends EasyBaseActivity {
    /**
     * Milliseconds the loader overlay stays fully visible before it starts to fade.
     */
    private static final int LOADER_DURATION = 2000;

    private static final String AD = "ad";
    private static final String HELPER_CLASS = "helperClass";

    private EasyImmersiveManager mImmersiveManager;

    private EasyImmersiveAd mAd;

    /**
     * Set in onCreate and cleared by sendCloseEvent. Null means the close event has already been
     * handled.
     */
    private Long mStartTimestamp;

    // Views

    private TextView mCloseButton;

    private EasyImmersiveViewPager mViewPager;
    private ImageView mLeftButton;
    private ImageView mRightButton;

    public static Intent getIntent(Context context, EasyImmersiveAd ad,
                                   @NonNull Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        Intent intent = new Intent(context, EasyImmersiveActivity.class);
        intent.putExtra(AD, ad);
        // The helper class travels as a name string, and the adapter hands that name to each panel
        // fragment.
        intent.putExtra(HELPER_CLASS, helperClass.getName());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.easy_activity_immersive);

        mImmersiveManager = EasyImmersiveManager.get(this);
        mStartTimestamp = System.currentTimeMillis();
        mAd = getIntent().getParcelableExtra(AD);
        // With no ad at all, finish logs nothing. With an ad but no panel list, the close event is
        // still sent.
        if (mAd == null || mAd.getPanels() == null) {
            finish();
            return;
        }
        Skin skin = mAd.getSkin();
        int textColor = skin.getTextColor();

        setupLoader(skin);

        mImmersiveManager.ga().screen("loading")
                .customDimens(mImmersiveManager.getCustomDimens(mAd.getId()))
                .tag();

        mCloseButton = findViewById(R.id.easy_close_button);
        if (mCloseButton != null) {
            setupCloseButton(textColor);

            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mLeftButton = findViewById(R.id.easy_left_button);
        if (mLeftButton != null) {
            mLeftButton.getDrawable().mutate().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each arrow moves one page with a smooth scroll. The arrow is hidden at its
                    // end of the pager.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
            });
            animateAlpha(mLeftButton);
        }

        mRightButton = findViewById(R.id.easy_right_button);
        if (mRightButton != null) {
            mRightButton.getDrawable().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            });
            animateAlpha(mRightButton);
        }

        // The arrows are looked up first because onHorizontalIndexChanged sets their visibility.
        // Their click listeners read mViewPager only when clicked.
        mViewPager = findViewById(R.id.easy_view_pager);
        if (mViewPager != null) {
            mViewPager.setBackgroundColor(skin.getBackgroundColor());
            mViewPager.setAdapter(new Adapter());
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onHorizontalIndexChanged();
                }
            });

            // The page listener fires only on later changes, so this call sets the arrows for the
            // first page. For example, with three panels at index 0, the left arrow is gone and
            // the right arrow is visible.
            onHorizontalIndexChanged();
        }
    }

    private void onHorizontalIndexChanged() {
        int position = mViewPager.getCurrentItem();
        mLeftButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // With three panels at position 2, the check 2 < 2 fails, so the right arrow is hidden.
        mRightButton.setVisibility(position < mAd.getPanels().size() - 1 ? View.VISIBLE : View.GONE);

        // Every attached vertical pager fragment is notified, not only the one on screen.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof EasyVerticalPagerFragment) {
                    ((EasyVerticalPagerFragment) fragment).onHorizontalIndexChanged();
                }
            }
        }
    }

    /**
     * Called when a panel's vertical position changes. While locked, horizontal paging stops and
     * the close button and both arrows are hidden. Once unlocked, the arrows again follow the
     * current position.
     */
    public void onVerticalIndexChanged(boolean scrollLocked) {
        mViewPager.setPagingLocked(scrollLocked);
        int position = mViewPager.getCurrentItem();
        mCloseButton.setVisibility(scrollLocked ? View.GONE : View.VISIBLE);
        mLeftButton.setVisibility(!scrollLocked && position != 0 ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(!scrollLocked && position != mAd.getPanels().size() - 1 ? View.VISIBLE : View.GONE);
    }

    private void setupCloseButton(@ColorInt int textColor) {
        GradientDrawable background = new GradientDrawable();
        background.setStroke(
                getResources().getDimensionPixelSize(R.dimen.easy_close_button_stroke_width),
                textColor);
        background.setColor(ColorUtils.setAlphaComponent(
                textColor,
                getResources().getInteger(R.integer.easy_close_button_alpha_value)
        ));
        // The height is the single-line text height plus padding on top and bottom. Half of that
        // height as the corner radius gives a pill shape. For example, 40 px of text with 10 px
        // padding gives a height of 60 and a radius of 30.
        int height = TextViewUtil.measureTextHeight(mCloseButton, Integer.MAX_VALUE)
                + getResources().getDimensionPixelOffset(R.dimen.easy_close_button_top_bottom_padding) * 2;
        background.setCornerRadius(height / 2f);

        mCloseButton.setBackground(background);
        mCloseButton.setTextColor(textColor);

        ViewUtil.setHeight(mCloseButton, height);
    }

    private void setupLoader(Skin skin) {
        Loader loader = mAd.getLoader();

        ViewGroup viewGroup = findViewById(R.id.easy_loader);
        ImageView bgImageView = findViewById(R.id.easy_loader_bg);
        ImageView imageView = findViewById(R.id.easy_loader_image);

        if (bgImageView != null) {
            bgImageView.setBackgroundColor(skin.getBackgroundColor());

            // The skin color stays behind the image, and Glide loads the already downloaded file
            // without writing it to its disk cache.
            if (loader.getBackground() != null) {
                File file = mImmersiveManager.getDownloadedFile(loader.getBackground());
                Glide.with(this)
                        .load(file)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(bgImageView);
            }
        }

        if (imageView != null && loader.getImage() != null) {
            String image = loader.getImage();
            Point size = mImmersiveManager.getDownloadedImageTargetSize(image);
            // Without a known target size, the layout's own size for the image is kept.
            if (size != null) {
                final ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = size.x;
                params.height = size.y;
                imageView.setLayoutParams(params);
            }
            Glide.with(this)
                    .load(mImmersiveManager.getDownloadedFile(image))
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }

        if (viewGroup != null) {
            // Fades the whole overlay to alpha 0 after LOADER_DURATION, over the platform's medium
            // animation time. The view stays in the layout, only transparent.
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewGroup, "alpha", new float[]{0f});
            animator.setStartDelay(LOADER_DURATION);
            animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            animator.start();
        }
    }

    private void animateAlpha(ImageView imageView) {
        // Pulses between full and 0.3 alpha, 700 ms each way, repeating for as long as the
        // animator runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1f, 0.3f});
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // When the app's UI is hidden, the screen closes instead of waiting in the back stack.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            finish();
        }
    }

    //region Lifecycle

    @Override
    protected void onDestroy() {
        // Both onDestroy and finish call this, and sendCloseEvent logs only on the first call.
        sendCloseEvent();

        super.onDestroy();
    }

    @Override
    public void finish() {
        sendCloseEvent();

        super.finish();
    }

    /**
     * Clearing the timestamp makes later calls do nothing. The duration is whole seconds through
     * integer division, so 2999 ms is logged as 2 in metric 1.
     */
    private synchronized void sendCloseEvent() {
        if (mStartTimestamp != null) {
            long duration = System.currentTimeMillis() - mStartTimestamp;
            if (mAd != null) {
                mImmersiveManager.ga().event("close", mAd.getName())
                        .label(Integer.toString(mAd.getId()))
                        .customDimens(mImmersiveManager.getCustomDimens(mAd.getId()))
                        .metrics(1, (float) (duration / 1000L))
                        .tag();
            }
        }
        mStartTimestamp = null;
    }

    //endregion

    //region Public API

    public int getCurrentHorizontalPosition() {
        // Returns -1 when the layout has no pager.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    //endregion

    //region Override BaseActivity methods

    @Override
    protected boolean enableSharedElementTransition() {
        return false;
    }

    //endregion

    //region Inner classes

    private class Adapter extends FragmentStatePagerAdapter {
        public Adapter() {
            super(EasyImmersiveActivity.this.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter can drop and recreate fragments, so each call builds a
            // fresh panel fragment from the stored ad.
            Panel panel = EasyImmersiveActivity.this.mAd.getPanels().get(position);
            return EasyVerticalPagerFragment.newInstance(EasyImmersiveActivity.this.mAd.getId(),
                    EasyImmersiveActivity.this.mAd.getSkin(), panel, getIntent().getStringExtra(HELPER_CLASS));
        }

        @Override
        public int getCount() {
            // The page count is the panel count, which matches the limits used for the arrows.
            return EasyImmersiveActivity.this.mAd.getPanels().size();
        }
    }

    //endregion
}
