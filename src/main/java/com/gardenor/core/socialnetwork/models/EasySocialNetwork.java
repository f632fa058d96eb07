/*
 * Base type for one social network integration. The constructor accepts only a requester that is a
 * Fragment or FragmentActivity. Subclasses implement login, logout, and the lifecycle and
 * activity-result hooks that the requester forwards.
 */
package com.gardenor.core.socialnetwork.models;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gardenor.core.socialnetwork.interfaces.IEasySocialAuthenticationListener;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;

public abstract class EasySocialNetwork {
    protected IEasySocialRequester mRequester;
    protected IEasySocialAuthenticationListener mListener;

    /**
     * Any other requester type throws IllegalStateException, including null, because instanceof is
     * false for null.
     */
    public EasySocialNetwork(IEasySocialRequester requester) {
        if(!(requester instanceof Fragment || requester instanceof FragmentActivity))
            throw new IllegalStateException("IEasySocialRequester need to be a fragment or an Activity.");
        mRequester = requester;
    }

    public void setSocialAuthenticationListener(IEasySocialAuthenticationListener listener) {
        mListener = listener;
    }

    /**
     * Stores the listener before calling the abstract login, so the subclass's result callbacks
     * reach it; it replaces any listener set earlier.
     */
    public void login(boolean force, IEasySocialAuthenticationListener listener) {
        mListener = listener;
        login(force);
    }

    public abstract int getNetworkId();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void login(boolean force);
    public abstract void logout();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onDestroy();
}
