/*
 * Base for screens that build their own layout instead of the toolbar coordinator. onCreate runs
 * the parent setup and then tagScreen, and replaceFragment puts a fragment into a container of the
 * subclass layout.
 */
package com.galbelix.home.activities.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.galbelix.home.utils.fragment.FragmentUtil;
import com.gardenor.core.base.activities.EasyBaseActivity;

/**
 * Screen without the coordinator toolbar: the subclass sets its own layout and places its
 * fragment with replaceFragment.
 */
public abstract class BaseActivity extends EasyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so an override can use what the parent has set up.
        tagScreen();
    }

    /**
     * Screen tags of the subclass; called once the activity is created.
     */
    protected void tagScreen() {

    }

    /**
     * containerViewId must belong to the layout that the subclass has set.
     */
    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), containerViewId, fragment);
    }
}
