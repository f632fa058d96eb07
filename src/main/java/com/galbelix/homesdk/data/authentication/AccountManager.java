/*
 * Signs users in through Facebook, Google or email and tracks the session through one shared
 * instance that init creates and get returns. A social flow logs in with the provider and
 * exchanges the provider's access token for an app Token through the secure API. registerToken
 * then stores that token, fetches and stores the current user, syncs the wishlist if it has items
 * and broadcasts LOGIN_ACTION. Failures along the way broadcast LOGIN_ERROR_ACTION instead, and
 * logout clears the stored token and user before broadcasting LOGOUT_ACTION. Session state lives
 * in UserPreferences, and the host screen must forward its lifecycle calls and activity results
 * here.
 */
package com.galbelix.homesdk.data.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.object.myallocine.account.SocialAccount;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.galbelix.homesdk.rx.SecureSubscriber;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.gardenor.core.socialnetwork.facebook.EasyFacebookSocialNetwork;
import com.gardenor.core.socialnetwork.googleplus.EasyGooglePlusSocialNetwork;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialAuthenticationListener;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.core.socialnetwork.models.EasySocialNetwork;

import rx.Subscriber;

/**
 * Manages all action to do on Facebook/Google+ and notifies observer from events.
 * Take care to forward the activity lifecycle calls (onStart, onStop, onDestroy, onActivityResult).
 * Notifies login success, logout and login error through local broadcasts.
 * We have to meet the User Entity and sync wishList with it
 */
public class AccountManager {

    /**
     * These names are both the actions of the broadcasts sent below and the actions of the filter
     * that addLoginListener registers, so renaming one changes what receivers hear.
     */
    public static final String LOGIN_ACTION = "LOGIN_ACTION";
    public static final String LOGOUT_ACTION = "LOGOUT_ACTION";
    public static final String LOGIN_ERROR_ACTION = "LOGIN_ERROR_ACTION";
    /**
     * The login extra carries a SocialNetworkProvider, and the error extra carries a message
     * string that may be null.
     */
    public static final String LOGIN_EXTRA_ITEM_SOCIAL_NETWORK = "LOGIN_EXTRA_ITEM_SOCIAL_NETWORK";
    public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";

    /**
     * Holds the instance made by the last init call; calling init again replaces it with a new
     * one.
     */
    private static AccountManager instance;

    /**
     * Get instance.
     * Don't forget to call after {@link #init(Context)}.
     *
     * @return a {@link AccountManager} instance.
     */
    public static AccountManager get() {
        // get never creates the instance lazily, because construction needs a Context. Calling it
        // before init throws IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException(
                "No AccountManager initialization. Did you call AccountManager#init?");
        }
        return instance;
    }

    public static AccountManager init(Context context) {
        instance = new AccountManager(context);
        return instance;
    }

    /**
     * This context is held for the instance's whole life and is used for preferences, resources
     * and the local broadcast manager.
     */
    private Context mContext;
    /**
     * Both provider clients stay null until the first connect or disconnect call for that
     * provider. Each such call builds a fresh client bound to the given requester, and the
     * lifecycle forwarding below skips null clients.
     */
    private EasyFacebookSocialNetwork mFacebookSocialNetwork;
    private EasyGooglePlusSocialNetwork mGoogleSocialNetwork;
    private String[] mFacebookReadPermissions;

    private AccountManager(Context context) {
        mContext = context;
        // The permissions are read once, at construction, and reused for every Facebook login.
        mFacebookReadPermissions = getFacebookReadPermissions(context);
    }

    private String[] getFacebookReadPermissions(Context context) {
        return context.getResources().getStringArray(R.array.facebook_read_permissions);
    }

    /**
     * Connect with Facebook.
     *
     * @param requester {@link IEasySocialRequester} requester used to manage easy social
     * network request.
     */
    public void connectWithFacebook(IEasySocialRequester requester) {
        // A new client per call keeps it bound to the current requester. The listener is set
        // before login so that the result reaches mFacebookListener.
        mFacebookSocialNetwork = new EasyFacebookSocialNetwork(requester);
        // add the read permissions declared in resources.
        mFacebookSocialNetwork.addReadPermissions(mFacebookReadPermissions);
        mFacebookSocialNetwork.setSocialAuthenticationListener(mFacebookListener);
        mFacebookSocialNetwork.login(false);
    }

    /**
     * Disconnect with Facebook.
     *
     * @param requester {@link IEasySocialRequester} requester used to manage easy social
     * network request.
     */
    public void disconnectWithFacebook(IEasySocialRequester requester) {
        if (mFacebookListener == null) {
            return;
        }
        // Logout builds its own client, since the one from login may be null or bound to an
        // earlier requester.
        mFacebookSocialNetwork = new EasyFacebookSocialNetwork(requester);
        mFacebookSocialNetwork.setSocialAuthenticationListener(mFacebookListener);
        mFacebookSocialNetwork.logout();
    }

    /**
     * Cancel and error both become a login error with no message. Success passes only the access
     * token string on to the app API. Logout events are ignored because logout() clears state
     * itself.
     */
    private IEasySocialAuthenticationListener<LoginResult> mFacebookListener =
        new IEasySocialAuthenticationListener<LoginResult>() {

            @Override
            public void onCancel(EasySocialNetwork easySocialNetwork) {
                notifyError();
            }

            @Override
            public void onError(EasySocialNetwork easySocialNetwork, Exception e) {
                notifyError();
            }

            @Override
            public void onLoginSuccess(EasySocialNetwork easySocialNetwork,
                                       LoginResult loginResult) {
                registerWithFacebookToken(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onLogout(EasySocialNetwork easySocialNetwork) {
            }
        };

    /**
     * Exchanges the Facebook access token for an app Token through the secure API. A response
     * whose token string is null or empty counts as failure. A request error is turned into a
     * message by SecureSubscriber and sent with the error broadcast.
     */
    protected void registerWithFacebookToken(String token) {
        // create an galbeLix api social authentication
        SocialAccount socialAccount = new SocialAccount(token);
        // add it to request params
        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.socialAccount = socialAccount;
        // create call
        ObservableSecure.get().connectWithFacebook(params)
            // subscribe
            .subscribe(new BaseSubscriber<Token>() {
                           @Override
                           public void next(Token value) {
                               if(TextUtils.isEmpty(value.getToken())){
                                   notifyError();
                               }else{
                                   registerToken(value);
                               }
                           }

                           @Override
                           public void error(Throwable e) {
                               notifyError(SecureSubscriber.getSecureErrorMessage(e));
                           }

                           @Override
                           public void ultimately() {
                           }
                       }
            );
    }


    /**
     * Connect with GooglePlus.
     *
     * @param requester {@link IEasySocialRequester} requester used to manage easy social
     * network request.
     */
    public void connectWithGoogle(IEasySocialRequester requester) {
        // Unlike the Facebook login, this adds no read permissions before logging in.
        mGoogleSocialNetwork = new EasyGooglePlusSocialNetwork(requester);
        mGoogleSocialNetwork.setSocialAuthenticationListener(mGoogleListener);
        mGoogleSocialNetwork.login(false);
    }

    /**
     * Disconnect with GooglePlus.
     *
     * @param requester {@link IEasySocialRequester} requester used to manage easy social
     * network request.
     */
    public void disconnectWithGoogle(IEasySocialRequester requester) {
        // Unlike disconnectWithFacebook there is no early return, so a fresh client is always
        // built and logged out.
        mGoogleSocialNetwork = new EasyGooglePlusSocialNetwork(requester);
        mGoogleSocialNetwork.setSocialAuthenticationListener(mGoogleListener);
        mGoogleSocialNetwork.logout();
    }

    // Listener
    private IEasySocialAuthenticationListener<GoogleSignInResult> mGoogleListener =
        new IEasySocialAuthenticationListener<GoogleSignInResult>() {

            @Override
            public void onCancel(EasySocialNetwork easySocialNetwork) {
                notifyError();
            }

            @Override
            public void onError(EasySocialNetwork easySocialNetwork, Exception e) {
                notifyError();
            }

            @Override
            public void onLoginSuccess(EasySocialNetwork easySocialNetwork,
                                       GoogleSignInResult loginResult) {
                // Sign-in success alone is not enough here. A second asynchronous step fetches an
                // access token, and only its success starts the app API exchange. A failure at
                // that step sends an error with no message.
                mGoogleSocialNetwork.retrieveAccessToken(loginResult,
                    new EasyGooglePlusSocialNetwork.GooglePlusTokenInterface() {

                        @Override
                        public void onSuccess(String s) {
                            registerWithGoogleToken(s);
                        }

                        @Override
                        public void onError(Exception e) {
                            notifyError();
                        }
                    });
            }

            @Override
            public void onLogout(EasySocialNetwork easySocialNetwork) {
            }

        };

    /**
     * Performs the same exchange as registerWithFacebookToken against the Google endpoint, with
     * the same empty-token and error handling.
     */
    protected void registerWithGoogleToken(String accessToken) {
        // create an galbeLix api social authentication
        SocialAccount socialAccount = new SocialAccount(accessToken);
        // add it to request params
        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.socialAccount = socialAccount;
        // create call
        ObservableSecure.get().connectWithGoogle(params)
            // subscribe
            .subscribe(new BaseSubscriber<Token>() {
                           @Override
                           public void next(Token value) {
                               if(TextUtils.isEmpty(value.getToken())){
                                   notifyError();
                               }else{
                                   registerToken(value);
                               }
                           }

                           @Override
                           public void error(Throwable e) {
                               notifyError(SecureSubscriber.getSecureErrorMessage(e));
                           }

                           @Override
                           public void ultimately() {
                           }
                       }
            );
    }


    /**
     * Email login skips the provider step and goes straight to the app API. Unlike the social
     * paths, it also treats a null Token as failure.
     */
    public void connectWithEmail(String email, String password){
        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.email = email;
        params.password = password;
        // create call
        ObservableSecure.get().connectWithEmail(params)
            // subscribe
            .subscribe(new BaseSubscriber<Token>() {
                           @Override
                           public void next(Token token) {
                               if(token != null && !TextUtils.isEmpty(token.getToken())){
                                   registerToken(token);
                               }else{
                                   notifyError();
                               }
                           }

                           @Override
                           public void error(Throwable e) {
                               // Request errors carry a message from SecureSubscriber, while an
                               // empty token above reports no message.
                               notifyError(SecureSubscriber.getSecureErrorMessage(e));
                           }

                           @Override
                           public void ultimately() {
                           }
                       }
            );
    }

    /**
     * The token is stored first because requestLoggedInUser reads it back from preferences and
     * makes no request without one. If fetching the user fails, the token is removed again so the
     * failed login leaves no token behind. The provider recorded in the token is passed on to the
     * success broadcast.
     */
    public void registerToken(Token token){
        UserPreferences.putToken(mContext, token);
        requestLoggedInUser(new BaseSubscriber<User>() {

            @Override
            public void next(User u) {
                UserPreferences.putUser(mContext, u);
                synchAndNotifyLoginSuccess(token.getProvider());
            }

            @Override
            public void error(Throwable e) {
                UserPreferences.removeToken(mContext);
                notifyError();
            }

            @Override
            public void ultimately() {
            }
        });
    }

    public void requestLoggedInUser(BaseSubscriber<User> subscriber){
        // With no stored token no request is made. A non-null subscriber receives the error
        // directly, on the calling thread, rather than through the API observable.
        if (UserPreferences.getToken(mContext) == null) {
            if (subscriber != null)
                subscriber.error(new Throwable("No token after login to request user upon galbelix api"));
            return;
        }
        // Now that we have our token, we can ask for the user!
        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.userId = "my";
        // create api call and subscribe
        ObservableSecure.get().getUser(params).subscribe(subscriber);
    }

    /**
     * Logout currently logged in user.
     * Clear shared prefs and send broadcast.
     *
     * @param requester {@link IEasySocialRequester} requester used to manage easy social
     * network request.
     */
    public void logout(IEasySocialRequester requester){
        // The stored token's provider decides which social session to close, and tokens from any
        // other provider close none.
        Token token = UserPreferences.getToken(mContext);
        if (token != null) {
            if (SocialNetworkProvider.FACEBOOK.equals(token.getProvider())) {
                disconnectWithFacebook(requester);
            } else if (SocialNetworkProvider.GOOGLE.equals(token.getProvider())) {
                disconnectWithGoogle(requester);
            }
        }
        // Local state is cleared and LOGOUT_ACTION is sent in every case, even when no token was
        // stored.
        UserPreferences.removeToken(mContext);
        UserPreferences.removeUser(mContext);
        notifyLogout();
    }

    /**
     * Registers a receiver for login, logout and login error events.
     *
     * @param loginListener {@link LoginEvolutionBroadcastReceiver} Broadcast to receive
     * user authentication.
     */
    public void addLoginListener(LoginEvolutionBroadcastReceiver loginListener) {
        // Each registered receiver gets all three actions within this process. It keeps receiving
        // until removeLoginListener is called with the same object.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(loginListener, getBroadcastIntentFilter());
    }

    public void removeLoginListener(LoginEvolutionBroadcastReceiver loginListener) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(loginListener);
    }


    private IntentFilter getBroadcastIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_ACTION);
        intentFilter.addAction(LOGOUT_ACTION);
        intentFilter.addAction(LOGIN_ERROR_ACTION);
        return intentFilter;
    }


    /**
     * Dispatches each received action to the matching abstract callback and ignores any other
     * action. The provider extra is cast back to SocialNetworkProvider, which works because enums
     * are Serializable.
     */
    public abstract static class LoginEvolutionBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOGIN_ACTION.equals(intent.getAction())) {
                onLogin(
                    (SocialNetworkProvider) intent.getSerializableExtra(LOGIN_EXTRA_ITEM_SOCIAL_NETWORK));
            } else if (LOGOUT_ACTION.equals(intent.getAction())) {
                onLogout();
            } else if (LOGIN_ERROR_ACTION.equals(intent.getAction())) {
                onLoginError(intent.getStringExtra(EXTRA_ERROR_MSG));
            }
        }

        public abstract void onLogin(SocialNetworkProvider socialNetwork);

        public abstract void onLogout();

        public abstract void onLoginError(@Nullable String errorMsg);

    }

    /**
     * When the wishlist holds items, login is announced only after a wishlist sync, so receivers
     * see the synced state. An empty wishlist skips the sync and announces at once. The
     * announcement comes from onNext or onError, and a failed sync still announces success. The
     * lock covers only starting the sync, not the later callbacks.
     */
    protected synchronized void synchAndNotifyLoginSuccess(final SocialNetworkProvider method) {
        if (!MyWishlist.get()
            .isFullyEmpty()) { // trigger a synch, then fire login notification only after
            // synch has completed.
            MyWishlist.get().synch().subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // we don't care here if the sync failed, we notify as if it was a success.
                    notifyLoginSuccess(method);
                }

                @Override
                public void onNext(Void aVoid) {
                    notifyLoginSuccess(method);
                }
            });
        } else {
            notifyLoginSuccess(method);
        }
    }


    /**
     * The enum goes in as a Serializable extra and is read back by
     * LoginEvolutionBroadcastReceiver.
     */
    public synchronized void notifyLoginSuccess(SocialNetworkProvider socialNetwork) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
            new Intent(LOGIN_ACTION).putExtra(LOGIN_EXTRA_ITEM_SOCIAL_NETWORK, socialNetwork)
        );
    }


    public synchronized void notifyLogout() {
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(new Intent(LOGOUT_ACTION));
    }


    /**
     * Receivers see the null message as a null errorMsg in onLoginError.
     */
    public void notifyError() {
        notifyError(null);
    }

    public void notifyError(String msg){
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(new Intent(LOGIN_ERROR_ACTION).putExtra(EXTRA_ERROR_MSG, msg));
    }

    /**
     * Returns null, instead of throwing, when no token is stored.
     */
    public String getAuthToken() {
        Token token = UserPreferences.getToken(mContext);
        return token != null ? token.getToken() : null;
    }

    public User getUser() {
        return UserPreferences.getUser(mContext);
    }

    /**
     * Unlike getAuthToken, this does not check for a missing token. Call it only while a token is
     * stored, for example after isLogin returns true.
     */
    public SocialNetworkProvider getSocialNetwork() {
        return UserPreferences.getToken(mContext).getProvider();
    }



    /**
     * Logged in means both a token and a user are stored. A token alone, as during registerToken
     * before the user arrives, does not count.
     */
    public boolean isLogin() {
        return UserPreferences.getToken(mContext) != null && UserPreferences.getUser(mContext) != null;
    }

    /**
     * Each lifecycle method forwards to whichever provider clients exist. Clients not yet created
     * by a connect or disconnect call are skipped.
     */
    public void onStart() {
        if (mGoogleSocialNetwork != null) {
            mGoogleSocialNetwork.onStart();
        }

        if (mFacebookSocialNetwork != null) {
            mFacebookSocialNetwork.onStart();
        }
    }

    public void onStop() {
        if (mGoogleSocialNetwork != null) {
            mGoogleSocialNetwork.onStop();
        }

        if (mFacebookSocialNetwork != null) {
            mFacebookSocialNetwork.onStop();
        }
    }

    public void onDestroy() {
        if (mGoogleSocialNetwork != null) {
            mGoogleSocialNetwork.onDestroy();
        }

        if (mFacebookSocialNetwork != null) {
            mFacebookSocialNetwork.onDestroy();
        }
    }

    /**
     * Both existing clients receive every result, whichever of them started the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mGoogleSocialNetwork != null) {
            mGoogleSocialNetwork.onActivityResult(requestCode, resultCode, data);
        }

        if (mFacebookSocialNetwork != null) {
            mFacebookSocialNetwork.onActivityResult(requestCode, resultCode, data);
        }
    }


}
