/*
 * Top toolbar showing a title and a circular profile icon that tracks the login state. init
 * inflates the layout, sets the default tab's title, and either loads the user's picture or shows
 * the bare icon without a stroke. While the view is attached to a window, a login listener reloads
 * the picture on login and resets it on logout. It is registered in onAttachedToWindow and removed
 * in onDetachedFromWindow. The icon only becomes clickable once showLeftIcon has run. A click then
 * toggles the profile bottom sheet for a logged-in user, or opens the login screen otherwise, but
 * only inside a HomeActivity.
 */
package com.galbelix.home.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.HomeFontTextView;
import com.galbelix.home.views.base.CircleImageView;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.screen.ScreenUtil;

public class HomeToolbar extends CustomLayout {
    protected CircleImageView imageViewProfile;
    protected HomeFontTextView mTextViewTitle;
    protected TextSwitcher mTextSwitcher;
    /**
     * One listener instance is created per toolbar, so the same object is added on attach and
     * removed on detach.
     */
    protected ToolbarLoginListener toolbarLoginListener = new ToolbarLoginListener();

    public HomeToolbar(Context context) {
        super(context);
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutParamsWidth() {
        // The toolbar's width always follows the full screen width.
        return ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_home, this, true);
        View toolbarView = findViewById(R.id.toolbar_home_container);
        imageViewProfile = ((CircleImageView) toolbarView.findViewById(R.id.profile_icon));
        mTextViewTitle = ((HomeFontTextView) toolbarView.findViewById(R.id.toolbar_title));

        // Init title
        setTitle(BottomNavbar.DEFAULT_SELECTED_TAB.getTitleId());

        //init profile image
        if (AccountManager.get().isLogin()) {
            loadProfileIcon(AccountManager.get().getUser());
        } else {
            // When logged out, the icon keeps its layout image and only the stroke is turned off.
            imageViewProfile.showStroke(false);
        }
    }

    public void setTitle(@StringRes int pStringId) {
        setTitle(getString(pStringId));
    }

    public void setTitle(String pTitle) {
        mTextViewTitle.setText(pTitle);
    }

    @Nullable
    protected HomeActivity getHomeActivity() {
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity);
        }
        return null;
    }

    /**
     * Translations are in pixels and take 500 ms: the icon slides to 50 and the title to 175 to
     * make room. The click listener is attached only here.
     */
    public void showLeftIcon() {
        imageViewProfile.setVisibility(VISIBLE);
        imageViewProfile.animate().translationX(50).setDuration(500).start();
        imageViewProfile.setOnClickListener(onProfileImgClickListener);
        mTextViewTitle.animate().translationX(175).setDuration(500).start();
    }

    public void hideLeftIcon() {
        // The icon is never set invisible here; it only slides off to -150 px. It therefore stays
        // VISIBLE, and later calls animate again.
        if (imageViewProfile.getVisibility() != VISIBLE) {
            return;
        }
        imageViewProfile.animate().translationX(-150).setDuration(500).start();
        mTextViewTitle.animate().translationX(0).setDuration(500).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach mirrors the add on attach, so AccountManager stops
        // delivering login events to a toolbar that is no longer shown.
        AccountManager.get().removeLoginListener(toolbarLoginListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AccountManager.get().addLoginListener(toolbarLoginListener);
    }

    public void loadProfileIcon(User user) {
        // init profile picture
        imageViewProfile.setImageResource(R.drawable.picto_profil);
        // The stroke is turned on for any logged-in user, even before the picture finishes
        // loading.
        imageViewProfile.showStroke(true);
        GlideLoader.loadAsBitmap(getContext(), user.getPicture())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.picto_profil)
                .into(imageViewProfile);
    }

    protected View.OnClickListener onProfileImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeActivity activity = getHomeActivity();
            // Outside a HomeActivity the click does nothing, even for a logged-out user.
            if (activity == null) {
                return;
            }
            if (AccountManager.get().isLogin()) {
                activity.toggleProfileBottomSheet();
            } else {
                LoginActivity.openMe(getContext());
            }
        }
    };

    protected class ToolbarLoginListener extends AccountManager.LoginEvolutionBroadcastReceiver {
        @Override
        public void onLoginError(@Nullable String pError) {
        }

        @Override
        public void onLogin(SocialNetworkProvider pSocialNetworkProvider) {
            loadProfileIcon(AccountManager.get().getUser());
        }

        @Override
        public void onLogout() {
            // Logout restores the same default picture without a stroke that a logged-out init
            // shows.
            imageViewProfile.setImageResource(R.drawable.picto_profil);
            imageViewProfile.showStroke(false);
        }
    }
}
