/*
 * Fragment whose view is built by a coordinator delegate. SmartLoaderFragment calls createView,
 * which hands off to the delegate's onCreateView. getContentView installs the delegate's toolbar
 * as the activity's support action bar, then returns the subclass's createContentView.
 * activateHomeAsUp then works on that action bar.
 */
package com.galbelix.home.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.core.coordinator.delegates.EasyCoordinatorFragmentDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorFragment;

public abstract class BaseToolbarFragment extends SmartLoaderFragment implements IEasyCoordinatorFragment {

    private EasyCoordinatorFragmentDelegate mDelegate;

    /**
     * Lazy and synchronized on this; the constructor calls it, so the delegate exists before any
     * lifecycle method runs.
     */
    protected EasyCoordinatorFragmentDelegate getEasyDelegate() {
        synchronized (this) {
            if (mDelegate == null) {
                mDelegate = new EasyCoordinatorFragmentDelegate();
            }
            return mDelegate;
        }
    }

    public BaseToolbarFragment() {
        // Runs during construction, before subclass field initializers, so init gets a partly
        // built object.
        getEasyDelegate().init(this);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getEasyDelegate().onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        // The toolbar is installed before the content is built, so content code can already use
        // the support action bar.
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(getEasyDelegate().getEasyToolbar());
        }
        return createContentView(inflater, container);
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public int getLayoutId() {
        // Zero because the content comes from createContentView, not a layout id.
        return 0;
    }

    public void activateHomeAsUp() {
        // -1 is the sentinel that keeps the default up indicator.
        activateHomeAsUp(-1);
    }

    public void activateHomeAsUp(@DrawableRes int resId) {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                if (resId != -1) {
                    appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(resId);
                }
            }
        }
    }
}
