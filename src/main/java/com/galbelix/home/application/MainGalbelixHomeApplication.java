/*
 * Sets up crash reporting, device configuration, deeplink routing, analytics trackers, ad queries,
 * API clients, accounts, wishlist and image loading when the process starts. Three listener
 * instances held in fields are registered with the account manager and wishlist in onCreate, and
 * onTerminate unregisters those same instances. Login and logout events reach the overridable
 * onLogin and onLogout methods through one listener. Wishlist additions and synchronisation
 * results are tagged directly by the other two. The class also supplies the rate-app helper and a
 * foreground/background listener that send Localytics and comScore session events.
 */
package com.galbelix.home.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.analytics.appsflyer.AppsFlyerEvent;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.analytics.loca.ProfileHelperLoca;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.homesdk.api.classic.Api;
import com.galbelix.homesdk.api.secure.ApiSecure;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.WishlistManagement;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.request.target.ViewTarget;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.application.EasyApplication;
import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.deeplink.manager.DeepLinkingManager;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.socialnetwork.managers.EasySocialNetworkManager;

import io.fabric.sdk.android.Fabric;

/**
 * Custom application used to customise and initialize the general behavior of the application
 */
public class MainGalbelixHomeApplication extends EasyApplication {

    /**
     * These are kept as fields so that onTerminate can pass the very instances registered in
     * onCreate to the remove calls.
     */
    protected ApplicationLoginListener applicationLoginListener = new ApplicationLoginListener();
    protected SynchListener synchListener = new SynchListener();
    protected ApplicationWishlistListener mEvolutionBroadcastReceiver = new ApplicationWishlistListener();

    @Override
    public void onCreate() {
        // The EasyApplication setup runs before any of the app-specific initialisation below.
        super.onCreate();
        // crashlytics
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build());
        // Devices config
        DeviceConfig.init(this);
        // Features is initialised here, ahead of the Features.hasFacebookAnalytics check further
        // down that reads it.
        Features.init(this);
        // deep linking
        DeeplinkBuilders.init(this);

        // Set the deep linking resolver
        DeepLinkingManager.get().setDeepLinkingResolver(DeeplinkManager.get());

        // Localytics analytic
        Localytics.autoIntegrate(this, getLocalyticsKey());
        // Notifications are disabled as the inverse of the stored preference: an enabled
        // preference gives setNotificationsDisabled(false).
        Localytics.setNotificationsDisabled(!UserPreferences.isNotificationEnabled(getBaseContext()));

        // ga analytics
        TagManager.init(this, false);
        // getGAId chooses the tablet or smartphone tracker id using DeviceConfig.isTablet.
        TagManager.get().addGATrackerId(getGAId());

        // loca
        TagManager.get().addLocalyticsKey(getLocalyticsKey());

        // krux
        TagManager.get().addKruxId(getString(R.string.krux_id));

        // debug server
        TagManager.setDebugServerHost("http://192.168.0.110:3030");

        // ads config
        EasySmartQueriesManager.get().init(this, SmartIds.getSiteId(this));
        EasySmartQueriesManager.get().setSmartBaseUrl(Uri.parse("http://mobile.smartadserver.com/call2/pubmj"));

        Api.init(this);
        ApiSecure.init(this);

        //social network secret keys
        EasySocialNetworkManager.init(this);

        // facebook analytic
        if (Features.hasFacebookAnalytics()) {
            AppEventsLogger.activateApp(this);
            FacebookSdk.setIsDebugEnabled(false);
        }

        // account
        AccountManager.init(this);
        // The three listeners registered here are removed again in onTerminate. The login listener
        // forwards to onLogin and onLogout below.
        AccountManager.get().addLoginListener(this.applicationLoginListener);
        MyWishlist.get().init(this);
        MyWishlist.get().addSynchListener(this.synchListener);
        MyWishlist.get().addGlobalEvolutionListener(this.mEvolutionBroadcastReceiver);

        // ACL update
        CatalogsFile.get().init(this);

        // Init list of favorites
        FavoriteLists.get().init(this);

        // smart AdServer
        EasySmartQueriesManager.get().init(this, SmartIds.getSiteId(this));

        // Glide config
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The SDK check is evaluated first, so short-circuiting means isLowRamDevice, which exists
        // only from KitKat, is called only on KitKat or later. Older devices go straight to low
        // memory mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || activityManager.isLowRamDevice()) {
            // Use low mode.
            Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        }
        // Glide gets its own view tag id so its view targets do not occupy the plain View tag,
        // leaving setTag free for other code.
        ViewTarget.setTagId(R.id.glide_tag);

        // Event of when application become visible
        EasyApplicationStateManager.get(this).addStateListener(mApplicationVisibleStateChanged);

        // COMSCORE configuration
        comScore.setAppContext(getApplicationContext());
        comScore.setCustomerC2(getResources().getString(R.string.comscore_customer_c2));
        comScore.setPublisherSecret(getResources().getString(R.string.comscore_publisher_secret));
        // timer to send hits every 5min
        comScore.enableAutoUpdate(300, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs in attachBaseContext, which precedes onCreate, so classes in
        // secondary dex files can be loaded by the time onCreate initialises the libraries.
        super.attachBaseContext(base);
        // Enabled because of MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Each remove call mirrors a registration made in onCreate.
        AccountManager.get().removeLoginListener(applicationLoginListener);
        MyWishlist.get().removeSynchListener(synchListener);
        MyWishlist.get().removeGlobalEvolutionListener(mEvolutionBroadcastReceiver);
        super.onTerminate();
    }

    private String getGAId() {
        // Tablets get the tablet tracker id resource and every other device gets the smartphone
        // one.
        int resId = DeviceConfig.isTablet() ? R.string.ga_id_tablet_release
                : R.string.ga_id_smartphone_release;
        return getResources().getString(resId);
    }

    @Override
    protected String getLocalyticsKey() {
        return getResources().getString(R.string.loca_key_release);
    }

    /**
     * Only the three listed providers produce a GA connect event and a name. Any other provider
     * leaves socialNetworkName empty, but the Localytics and AppsFlyer tagging below still runs.
     * An override must call super to keep that tagging, as GalbelixHomeApplication does before
     * clearing its account cache.
     */
    protected void onLogin(SocialNetworkProvider socialNetworkProvider) {
        String socialNetworkName = "";
        switch (socialNetworkProvider) {
            case GALBELIX:
                TagManager.ga().event(Category.CRM, "Connect").label("My_Mail_Connection").tag();
                socialNetworkName = "Email";
                break;
            case GOOGLE:
                TagManager.ga().event(Category.CRM, "Connect").label("My_G+_Connect").tag();
                socialNetworkName = "Google";
                break;
            case FACEBOOK:
                TagManager.ga().event(Category.CRM, "Connect").label("My_FB_Connect").tag();
                socialNetworkName = "Facebook";
                break;
        }

        // loca
        final Token token = UserPreferences.getToken(this);
        // The token is read from stored preferences and shared by the Localytics and AppsFlyer
        // calls.
        HelperLoca.tagCreationLoginAccount(token, socialNetworkName);

        // loca
        ProfileHelperLoca.addUserInfo(UserPreferences.getUser(this));

        // AppsFlyer
        AppsFlyerEvent.tagAccountCreation(this, socialNetworkProvider, token);
    }

    protected void onLogout() {
        // Sends one GA event and one Localytics event; nothing else happens here, so overrides add
        // any cleanup.
        TagManager.ga().event(Category.CRM, "Connect").label("My_Disconnect").tag();
        TagManager.loca().event("Logout").tag();
    }

    @Override
    protected EasyRateHelper getEasyRateHelper() {
        // The anonymous helper sends the rating flow back to HomeActivity and reads the support
        // address and subject from resources. It also reports each rating result to GA.
        return new EasyRateHelper() {

            @Override
            public Class<? extends Activity> getStartingActivity(Context context) {
                return HomeActivity.class;
            }

            @Override
            protected String getSupportMailAddress() {
                return MainGalbelixHomeApplication.this.getResources().getString(R.string.contact_us_mail_destination);
            }

            @Override
            protected String getSupportMailSubject() {
                return MainGalbelixHomeApplication.this.getString(R.string.mail_support_subject);
            }

            // Implements your tag for GA

            @Override
            public void tag(Context context, int result) {
                final GAEventTag.GAEventTagBuilder builder = TagManager.ga().event(Category.CRM, "Rate_App");
                // Results 0 and 1 both get the Evaluate label, 2 gets No and 3 gets Later. Any
                // other value leaves the label unset.
                switch (result) {
                    case 0:
                        builder.label("Evaluate");
                        break;

                    case 1:
                        builder.label("Evaluate");
                        break;

                    case 2:
                        builder.label("No");
                        break;

                    case 3:
                        builder.label("Later");
                        break;
                }
                // The event is sent for every result, including unmatched values that carry no
                // label.
                builder.tag();
            }

            @Override
            public boolean shouldUseCountBasedLogic() {
                // Returning true selects the helper's count-based logic.
                return true;
            }
        };
    }

    /**
     * Listener to know session state has changed (background/foreground)
     */
    final EasyApplicationStateManager.EasyApplicationStateListener mApplicationVisibleStateChanged = new EasyApplicationStateManager.EasyApplicationStateListener() {
        @Override
        public void onBecameForeground(Activity activity, long timeSinceLastApplicationClose) {
            // Each return to the foreground logs App_Launch to Localytics and resumes comScore;
            // timeSinceLastApplicationClose is not used.
            TagManager.loca().event("App_Launch").tag();
            comScore.onEnterForeground();
        }

        @Override
        public void onBecameBackground() {
            // comscore launch when session is over
            comScore.onExitForeground();
        }
    };

    /**
     * Delegates to the enclosing application's onLogin and onLogout, so subclass overrides receive
     * the events. Login errors are ignored.
     */
    protected class ApplicationLoginListener extends AccountManager.LoginEvolutionBroadcastReceiver {
        @Override
        public void onLoginError(@Nullable String e) {
        }

        @Override
        public void onLogin(SocialNetworkProvider socialNetworkProvider) {
            MainGalbelixHomeApplication.this.onLogin(socialNetworkProvider);
        }

        @Override
        public void onLogout() {
            MainGalbelixHomeApplication.this.onLogout();
        }
    }

    /**
     * Only additions are reported, to AppsFlyer. The index argument and removals are ignored.
     */
    protected class ApplicationWishlistListener extends WishlistManagement.WishlistEvolutionBroadcastReceiver<CollectionProduction> {
        @Override
        public void onWishlistAdding(int index, CollectionProduction production) {
            AppsFlyerEvent.tagWishlistItemAdded(MainGalbelixHomeApplication.this, production);
        }

        @Override
        public void onWishlistRemoval(int index, CollectionProduction collectionProduction) {
        }
    }

    /**
     * A successful wishlist synchronisation sends a GA connect event, while failures are ignored.
     */
    protected class SynchListener extends MyWishlist.SynchBroadcastReceiver {
        @Override
        public void onSynchFailed() {
        }

        @Override
        public void onSynchSuccess() {
            TagManager.ga().event(Category.CRM, "Connect").label("My_Synchronization").tag();
        }
    }
}
