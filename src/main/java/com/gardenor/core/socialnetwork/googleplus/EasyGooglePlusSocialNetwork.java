/*
 * Wraps Google Sign-In through a GoogleApiClient, which is built lazily from the requester's
 * activity using the given options or default options that request the email. Interactive sign-in
 * launches an intent through the requester with RC_SIGN_IN, and the result returns through
 * onActivityResult. Both that path and silent sign-in go through handleSignInResult, which
 * notifies the listener and, on success, the manager. Logout defers the sign-out until the client
 * is connected. onStart and onStop connect and disconnect an existing client. retrieveAccessToken
 * fetches an OAuth token on an AsyncTask and reports it to a weakly held callback.
 */
package com.gardenor.core.socialnetwork.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.gardenor.core.socialnetwork.exceptions.EasyAuthenticationFailedException;
import com.gardenor.core.socialnetwork.exceptions.EasyLogoutGoogleClientException;
import com.gardenor.core.socialnetwork.exceptions.EasyNoHistoryIntentException;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialAuthenticationListener;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.core.socialnetwork.managers.EasySocialNetworkManager;
import com.gardenor.core.socialnetwork.models.EasySocialNetwork;
import com.gardenor.util.math.FlagUtil;

import java.lang.ref.WeakReference;

public class EasyGooglePlusSocialNetwork extends EasySocialNetwork implements
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Request code for the sign-in intent; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleSignInOptions mGso;
    private View.OnClickListener mClickListener;
    private SignInButton mLoginButton;
    private GoogleApiClient mGoogleApiClient;

    private RetrieveTokenTask mRetrieveTokenTask;

    /**
     * Fetches the token off the main thread and keeps any exception, then reports on the main
     * thread in onPostExecute. Because the listener is held weakly, nothing is reported if it has
     * been collected.
     */
    private class RetrieveTokenTask extends AsyncTask<String, Void, String> {

        private Exception error;
        private WeakReference<GooglePlusTokenInterface> listener;

        public RetrieveTokenTask(GooglePlusTokenInterface listener) {
            this.listener = new WeakReference<GooglePlusTokenInterface>(listener);
        }

        /**
         * Only email[0] is used. Any exception is caught and stored while the token stays null, so
         * the failure is delivered as an error rather than thrown.
         */
        protected String doInBackground(String... email) {
            String accessToken = null;
            try {
                accessToken = GoogleAuthUtil.getToken(
                        mRequester instanceof Fragment ?
                                ((Fragment) mRequester).getActivity() :
                                (Activity) mRequester, email[0], "oauth2:profile email");
            } catch (Exception e) {
                error = e;
            }
            return accessToken;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            // A stored error takes precedence, and onSuccess is only called when no exception
            // occurred.
            if (listener.get() != null) {
                if (error != null)
                    listener.get().onError(error);
                else
                    listener.get().onSuccess(token);
            }
        }
    }

    public EasyGooglePlusSocialNetwork(IEasySocialRequester requester) {
        super(requester);
    }

    /**
     * When this constructor is not used, createGoogleApiClient fills mGso with default options
     * that request the email.
     */
    public EasyGooglePlusSocialNetwork(IEasySocialRequester requester, @NonNull GoogleSignInOptions gso) {
        this(requester);
        mGso = gso;
    }

    /**
     * Only success reaches the manager. A failure goes to the listener as cancel when the status
     * says canceled, and as EasyAuthenticationFailedException otherwise.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            if (mListener != null)
                mListener.onLoginSuccess(this, result);
            EasySocialNetworkManager.get().onLoginSuccess(this);
        } else {
            if (mListener != null) {
                if (result.getStatus().isCanceled())
                    mListener.onCancel(EasyGooglePlusSocialNetwork.this);
                else
                    mListener.onError(EasyGooglePlusSocialNetwork.this, new EasyAuthenticationFailedException());
            }
        }
    }

    private void createGoogleApiClient(GoogleApiClient.ConnectionCallbacks callbacks) {
        if (mGso == null) {
            mGso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }
        // The client is built from the host activity, taken from the Fragment when the requester
        // is one.
        Activity activity = mRequester instanceof Fragment ?
                ((Fragment) mRequester).getActivity() : (Activity) mRequester;
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGso)
                .addOnConnectionFailedListener(this)
                .build();
        // Only logout passes callbacks, so it can sign out once the client has connected.
        if (callbacks != null)
            mGoogleApiClient.registerConnectionCallbacks(callbacks);
        // Connecting is asynchronous, and the callbacks registered above run once it completes.
        mGoogleApiClient.connect();
    }

    /**
     * Creates the client on first use without connection callbacks, then lets the requester start
     * the sign-in activity so the result comes back with RC_SIGN_IN.
     */
    private void signIn() {
        if (mGoogleApiClient == null)
            createGoogleApiClient(null);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mRequester.startSocialRequesterActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Requires an existing client, which login checks. A result that is already available is
     * handled synchronously, and otherwise handleSignInResult runs later from the callback.
     */
    private void silentLogin() {
        OptionalPendingResult<GoogleSignInResult> opr =
                Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    public void setLoginButton(@NonNull SignInButton loginButton) {
        setLoginButton(loginButton, null, null);
    }

    public void setLoginButton(@NonNull SignInButton loginButton,
                               IEasySocialAuthenticationListener listener) {
        setLoginButton(loginButton, null, listener);
    }

    /**
     * Unlike the Facebook network, nothing is registered on the button itself; a click simply
     * triggers signIn through onClick.
     */
    public void setLoginButton(@NonNull SignInButton loginButton, View.OnClickListener onClickListener,
                               IEasySocialAuthenticationListener listener) {
        mListener = listener;
        mClickListener = onClickListener;
        mLoginButton = loginButton;
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void login(boolean silent) {
        // A requester launched with FLAG_ACTIVITY_NO_HISTORY gets an error instead of a sign-in
        // attempt. Silent login needs an existing client, so login(true) before any client exists
        // still falls through to interactive signIn.
        if (requesterHaveNoHistory()) {
            if (mListener != null)
                mListener.onError(EasyGooglePlusSocialNetwork.this, new EasyNoHistoryIntentException());
        } else if (mGoogleApiClient != null && silent) {
            silentLogin();
        } else {
            signIn();
        }
    }

    /**
     * Returns false when the requester exposes no intent.
     */
    public boolean requesterHaveNoHistory() {
        Intent socialRequester = mRequester.getSocialRequesterIntent();
        if (socialRequester != null)
            return FlagUtil.containsFlag(socialRequester.getFlags(), Intent.FLAG_ACTIVITY_NO_HISTORY);
        return false;
    }

    @Override
    public void logout() {
        // With no client yet, or one still connecting, sign-out waits until the client connects; a
        // suspension while waiting is reported as a logout error.
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    // Unregistering makes this a one-shot action, so later reconnections from
                    // onStart do not sign out again.
                    mGoogleApiClient.unregisterConnectionCallbacks(this);
                    logoutWhenApiClientConnected();
                }

                @Override
                public void onConnectionSuspended(int i) {
                    if (mListener != null) {
                        mListener.onError(EasyGooglePlusSocialNetwork.this, new EasyLogoutGoogleClientException());
                    }
                }
            };
        // A new client signs out once it connects, a connected one signs out now, and a connecting
        // one waits. A client that is neither connected nor connecting is left as is, and no
        // logout is reported.
        if (mGoogleApiClient == null) {
            createGoogleApiClient(callbacks);
        } else if (mGoogleApiClient.isConnected()) {
            logoutWhenApiClientConnected();
        } else if (mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.registerConnectionCallbacks(callbacks);
        }
    }

    public void logoutWhenApiClientConnected() {
        // The returned Status is not examined, so the listener and the manager are notified
        // whatever the outcome.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (mListener != null)
                            mListener.onLogout(EasyGooglePlusSocialNetwork.this);
                        EasySocialNetworkManager.get().onLogout(EasyGooglePlusSocialNetwork.this);
                    }
                });
    }

    @Override
    public void onStart() {
        // Reconnects only a client that sign-in or logout has already created.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the token callback
        // is not invoked after destruction.
        if (mRetrieveTokenTask != null)
            mRetrieveTokenTask.cancel(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Any non-OK result code is reported as a cancel without reading the intent.
            if (resultCode == Activity.RESULT_OK) {
                GoogleSignInResult result =
                        Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else {
                if (mListener != null)
                    mListener.onCancel(EasyGooglePlusSocialNetwork.this);
            }
        }
    }

    /**
     * Connection failures reach the listener as an authentication failure, not as a
     * connection-specific error.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mListener != null)
            mListener.onError(this, new EasyAuthenticationFailedException());
    }

    /**
     * The optional click listener runs first, and then sign-in always starts.
     */
    @Override
    public void onClick(View view) {
        if (mClickListener != null)
            mClickListener.onClick(view);
        signIn();
    }

    /**
     * The result must carry a signed-in account, since its email is read. Only the most recent
     * task is kept for cancellation in onDestroy.
     */
    public void retrieveAccessToken(@NonNull GoogleSignInResult result,
                                    @NonNull GooglePlusTokenInterface listener) {
        mRetrieveTokenTask = new RetrieveTokenTask(listener);
        mRetrieveTokenTask.execute(result.getSignInAccount().getEmail());
    }

    @Override
    public int getNetworkId() {
        // Fixed id for this network; the Facebook network returns 1.
        return 2;
    }

    /**
     * Receives the outcome of retrieveAccessToken on the main thread, either the token or the
     * exception that stopped it.
     */
    public interface GooglePlusTokenInterface {
        public void onSuccess(String token);

        public void onError(Exception error);
    }
}
