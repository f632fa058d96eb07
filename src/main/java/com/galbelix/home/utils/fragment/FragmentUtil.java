/*
 * Swaps the fragment in a container for a new one, through either a parent fragment's child
 * manager or a given manager; every shorter overload ends in the four-argument FragmentManager
 * version, which commits normally or while allowing state loss.
 */
package com.galbelix.home.utils.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void replaceFragment(Fragment f, @IdRes int id, Fragment newFragment) {
        replaceFragment(f, id,  newFragment, false);
    }

    public static void replaceFragmentAllowingStateLoss(Fragment f, @IdRes int id, Fragment newFragment) {
        replaceFragment(f, id,  newFragment, true);
    }

    public static void replaceFragment(Fragment f, @IdRes int id, Fragment newFragment, boolean allowingStateLoss) {
        // A fragment that is not added is skipped silently, so the replacement is dropped, not
        // deferred.
        if (!f.isAdded()) {
            return;
        }

        replaceFragment(f.getChildFragmentManager(), id,  newFragment, allowingStateLoss);
    }

    public static void replaceFragment(FragmentManager fragmentManager, @IdRes int id, Fragment newFragment) {
        replaceFragment(fragmentManager, id,  newFragment, false);
    }

    public static void replaceFragmentAllowingStateLoss(FragmentManager fragmentManager, @IdRes int id, Fragment newFragment) {
        replaceFragment(fragmentManager, id,  newFragment, true);
    }

    public static void replaceFragment(FragmentManager fragmentManager, @IdRes int id, Fragment newFragment, boolean allowingStateLoss) {
        FragmentTransaction transac = fragmentManager.beginTransaction().replace(id, newFragment);
        // After state is saved, commitAllowingStateLoss does not throw the way commit does, but
        // the change may be missing when state is restored.
        if (allowingStateLoss) {
            transac.commitAllowingStateLoss();
        } else {
            transac.commit();
        }
    }
}
