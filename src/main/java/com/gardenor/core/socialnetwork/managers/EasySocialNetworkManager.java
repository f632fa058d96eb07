/*
 * Holds a single process-wide manager, created by init (which also initializes the Facebook SDK)
 * and read back through get. The manager is itself a common authentication listener. Each
 * onLoginSuccess or onLogout it receives is forwarded to every listener registered through
 * addAuthenticationListener, in the iteration order of the WeakCollection that stores them. init
 * must run before get, otherwise get throws.
 */
package com.gardenor.core.socialnetwork.managers;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.gardenor.core.socialnetwork.interfaces.IEasyCommonAuthenticationListener;
import com.gardenor.core.socialnetwork.models.EasySocialNetwork;
import com.gardenor.util.collection.weak.WeakCollection;

import java.util.Collection;

public class EasySocialNetworkManager implements IEasyCommonAuthenticationListener {

    private static EasySocialNetworkManager INSTANCE;

    private SparseArray<EasySocialNetwork> mSocialNetworks;

    protected final Collection<IEasyCommonAuthenticationListener> mAuthenticateListeners = new WeakCollection<>();

    /**
     * Initializes EasySocialNetwork features.
     */
    @NonNull
    public static EasySocialNetworkManager init(Context context) {
        // Every init call repeats the SDK setup and replaces any earlier instance, so listeners
        // registered on the old instance are not carried over to the new one.
        FacebookSdk.sdkInitialize(context);
        INSTANCE = new EasySocialNetworkManager();
        return INSTANCE;
    }

    public EasySocialNetworkManager() {
        mSocialNetworks = new SparseArray<>();
    }

    /**
     * Returns the initialized instance. If not initialized, throws an error with instructions.
     *
     * @return EasySocialNetworkManager the current instance
     */
    @NonNull
    public static final EasySocialNetworkManager get() {
        if (INSTANCE == null) {
            throw new IllegalStateException("No EasySocialNetworkManager initialization. Did you call EasySocialNetworkManager#init?");
        }
        return INSTANCE;
    }

    public void addAuthenticationListener(IEasyCommonAuthenticationListener provider) {
        mAuthenticateListeners.add(provider);
    }

    public void removeAuthenticationListener(IEasyCommonAuthenticationListener provider) {
        mAuthenticateListeners.remove(provider);
    }

    @Override
    public void onLoginSuccess(EasySocialNetwork provider) {
        // Forwarding is synchronous on the caller's thread, so one listener throwing stops
        // delivery to the listeners after it.
        for (IEasyCommonAuthenticationListener socialAuthenticationListener : mAuthenticateListeners) {
            socialAuthenticationListener.onLoginSuccess(provider);
        }
    }

    @Override
    public void onLogout(EasySocialNetwork provider) {
        for (IEasyCommonAuthenticationListener socialAuthenticationListener : mAuthenticateListeners) {
            socialAuthenticationListener.onLogout(provider);
        }
    }
}
