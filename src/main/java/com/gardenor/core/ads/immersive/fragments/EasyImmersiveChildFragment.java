/*
 * Base for child pages of the immersive ad: it stores a skin with the page arguments, finds the
 * page's toolbar, and styles it from that skin. It turns the toolbar's navigation click into a
 * local "goToParent" broadcast that carries the page position. Subclasses override styleToolbar to
 * change the look, and call onVerticalScrollChanged to lock the parent vertical pager while their
 * content is scrolled away from the top.
 */
package com.gardenor.core.ads.immersive.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.model.Skin;

public abstract class EasyImmersiveChildFragment extends EasyImmersivePageFragment {
    protected static final String SKIN = "skin";
    protected Toolbar mToolbar;
    protected Skin mSkin;

    /**
     * Builds on the page bundle's ad id and position and adds the skin; the skin may be null, so a
     * subclass built without one must override styleToolbar, which reads mSkin.
     */
    @NonNull
    protected static Bundle getBundle(int adId, Skin skin, int position) {
        Bundle args = getBundle(adId, position);
        args.putParcelable(SKIN, skin);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSkin = getArguments().getParcelable(SKIN);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Looked up before super, which may already show the page and so reach the toolbar.
        mToolbar = view.findViewById(R.id.easy_toolbar);
        super.onViewCreated(view, savedInstanceState);

        // Layouts without easy_toolbar get no styling and no close handler.
        if (mToolbar != null) {
            styleToolbar();
            mToolbar.setNavigationContentDescription(R.string.easy_close);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    protected void styleToolbar() {
        mToolbar.setBackgroundColor(mSkin.getBackgroundColor());
        // A skin color of "black" in any case picks the white close icon; any other value,
        // including null, picks the black one.
        mToolbar.setNavigationIcon("black".equalsIgnoreCase(mSkin.getColor())
                ? R.drawable.ic_close_white_24dp
                : R.drawable.ic_close_black_24dp);
    }

    @Override
    protected boolean isChild() {
        return true;
    }

    /**
     * For example, currentY 120 locks paging and 0 unlocks it, so vertical swipes scroll the
     * content until it is back at the top.
     */
    protected void onVerticalScrollChanged(int currentY) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof EasyVerticalPagerFragment) {
            ((EasyVerticalPagerFragment) parentFragment).setPagingLocked(currentY > 0);
        }
    }

    protected void close() {
        // Sent on the local broadcast manager only, so only receivers registered there in this
        // process see it.
        Intent intent = new Intent("goToParent");
        intent.putExtra("position", mPosition);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
