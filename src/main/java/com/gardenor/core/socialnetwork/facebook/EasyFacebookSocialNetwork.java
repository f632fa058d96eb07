/*
 * Wraps Facebook login for a requester that is either a Fragment or an Activity, and reports
 * outcomes to an optional authentication listener and to the shared network manager. Login starts
 * either from login() through LoginManager or from an attached LoginButton, and both paths
 * register the same callback on one CallbackManager. That manager only fires callbacks when the
 * requester forwards its activity results through onActivityResult. Read permissions collect in a
 * set that is copied onto the button whenever it changes or a button is attached. Logout is
 * detected by an access-token tracker that login() starts and onDestroy stops.
 */
package com.gardenor.core.socialnetwork.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialAuthenticationListener;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.core.socialnetwork.managers.EasySocialNetworkManager;
import com.gardenor.core.socialnetwork.models.EasySocialNetwork;

import java.util.ArrayList;
import java.util.HashSet;

public class EasyFacebookSocialNetwork extends EasySocialNetwork implements View.OnClickListener {

    private LoginButton mLoginButton;
    private View.OnClickListener mClickListener;

    private CallbackManager mCallbackManager;
    private HashSet<String> mReadPermissions = new HashSet<>();
    /**
     * Only a change to a null current token counts as logout; a refreshed or replaced token is
     * ignored.
     */
    private AccessTokenTracker mAccessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            if (currentAccessToken == null) {
                if (mListener != null)
                    mListener.onLogout(EasyFacebookSocialNetwork.this);
                EasySocialNetworkManager.get().onLogout(EasyFacebookSocialNetwork.this);
            }
        }
    };

    /**
     * Shared by LoginManager and the button; success notifies both the listener and the manager,
     * while cancel and error reach only the listener.
     */
    FacebookCallback<LoginResult> mLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (mListener != null)
                mListener.onLoginSuccess(EasyFacebookSocialNetwork.this, loginResult);
            EasySocialNetworkManager.get().onLoginSuccess(EasyFacebookSocialNetwork.this);
        }

        @Override
        public void onCancel() {
            if (mListener != null)
                mListener.onCancel(EasyFacebookSocialNetwork.this);
        }

        @Override
        public void onError(FacebookException exception) {
            if (mListener != null)
                mListener.onError(EasyFacebookSocialNetwork.this, exception);
        }
    };

    public EasyFacebookSocialNetwork(IEasySocialRequester requester) {
        super(requester);
        // Registering here lets logins started by login() reach mLoginCallback, provided
        // onActivityResult feeds this CallbackManager.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, mLoginCallback);
    }

    /**
     * TextUtils.isEmpty skips null and empty strings, and the set drops duplicates, so ("email",
     * "", "email") leaves one entry.
     */
    public void addReadPermissions(@NonNull String... permissions) {
        for (String permission : permissions)
            if (!TextUtils.isEmpty(permission))
                mReadPermissions.add(permission);
        synchronizeButtonPermissions();
    }

    public void setLoginButton(LoginButton loginButton) {
        setLoginButton(loginButton, null, null);
    }

    public void setLoginButton(LoginButton loginButton,
                               IEasySocialAuthenticationListener listener) {
        setLoginButton(loginButton, null, listener);
    }

    public void synchronizeButtonPermissions() {
        if (mLoginButton != null)
            mLoginButton.setReadPermissions(new ArrayList<String>(mReadPermissions));
    }

    /**
     * The listener is always replaced, so the shorter overloads clear any earlier listener by
     * passing null.
     */
    public void setLoginButton(LoginButton loginButton, View.OnClickListener onClickListener,
                               IEasySocialAuthenticationListener listener) {
        mClickListener = onClickListener;
        mListener = listener;
        mLoginButton = loginButton;
        mLoginButton.registerCallback(mCallbackManager, mLoginCallback);
        // Binding the Fragment makes the button start login from it, so the result arrives in that
        // Fragment's onActivityResult.
        if (mRequester instanceof Fragment)
            mLoginButton.setFragment((Fragment) mRequester);
        synchronizeButtonPermissions();
        // Clicks go to onClick, which passes them on to the optional click listener.
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void login(boolean silent) {
        // Does nothing without a requester or with an empty permission set; the silent flag is not
        // used.
        if (mRequester != null && mReadPermissions.size() > 0) {
            if (mRequester instanceof Fragment)
                LoginManager.getInstance().logInWithReadPermissions((Fragment) mRequester, mReadPermissions);
            else
                LoginManager.getInstance().logInWithReadPermissions((Activity) mRequester, mReadPermissions);
            mAccessTokenTracker.startTracking();
        }
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        mAccessTokenTracker.stopTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the requester's onActivityResult, or no login callback fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null)
            mClickListener.onClick(view);
    }

    @Override
    public int getNetworkId() {
        // Fixed id for this network; the Google network returns 2.
        return 1;
    }
}
