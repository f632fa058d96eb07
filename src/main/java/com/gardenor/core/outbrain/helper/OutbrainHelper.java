/*
 * Wraps the Outbrain SDK in static calls. init registers the partner key and records success in a
 * shared flag. Fetching and viewability registration are skipped while that flag is false. A click
 * on a recommendation resolves its URL through the SDK and picks where to open it. Paid items that
 * ask for custom tabs go to a Chrome custom tab; everything else goes through openWebview to
 * EasyOutBrainActivity or a caller-given activity class. Support pages take the same web view path
 * with an empty title.
 */
package com.gardenor.core.outbrain.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.outbrain.OBSDK.ChromeCustomTabs.CustomTabActivityHelper;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.outbrain.OBSDK.OutbrainException;
import com.outbrain.OBSDK.Viewability.OBTextView;
import com.gardenor.core.R;
import com.gardenor.core.outbrain.activities.EasyOutBrainActivity;
import com.gardenor.util.context.ContextUtil;

public class OutbrainHelper {

    /**
     * Shared by all callers: false until init succeeds, and set back to false if a later init
     * throws OutbrainException.
     */
    private static boolean isInit = false;

    public static void init(Context context, String partnerKey) {
        try {
            Outbrain.register(context, partnerKey);
            isInit = true;
        } catch (OutbrainException e) {
            isInit = false;
        }
    }

    public static void fetchRecommendations(@NonNull OBRequest obRequest, RecommendationsListener listener) {
        // Without a successful init no request is sent, and the listener is never called.
        if (isInit) {
            Outbrain.fetchRecommendations(obRequest, listener);
        }
    }

    public static void registerOBTextView(OBTextView obTextView, OBRequest obRequest) {
        // Uses the widget id and URL held by the request, so the view is tracked under the same
        // widget that was fetched.
        if (isInit) {
            Outbrain.registerOBTextView(obTextView, obRequest.getWidgetId(), obRequest.getUrl());
        }
    }

    public boolean isPaidRecommendation(@NonNull OBRecommendation recommendation) {
        return recommendation.isPaid();
    }

    public static void handleClickOnRecommendation(Class activityClass, @NonNull Context context, @NonNull OBRecommendation recommendation) {
        // In order to track clicks, and use the additional capabilities that the Outbrain service provides, you should use this method on each click that is made. This method parses a given click.
        String url = Outbrain.getUrl(recommendation);

        // Three outcomes: a paid item that wants custom tabs on API 16 or later opens in a custom
        // tab; any other paid item opens in a web view with the OBWebView flag true; an organic
        // item opens with the flag false, which means a plain WebView.
        if (recommendation.isPaid()) { // Url is paidUrl
            if (recommendation.shouldOpenInCustomTabs()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    openChromeTabs(context, url);
                } else {
                    openWebview(activityClass, context, recommendation.getSourceName(), url, true);
                }
            } else {
                openWebview(activityClass, context, recommendation.getSourceName(), url, true);
            }
        } else { // Url is organicUrl
            openWebview(activityClass, context, recommendation.getSourceName(), url, false);
        }
    }

    public static void handleClickOnRecommendation(@NonNull Context context, @NonNull OBRecommendation recommendation) {
        // A null activity class makes openWebview fall back to EasyOutBrainActivity.openMe.
        OutbrainHelper.handleClickOnRecommendation(null, context, recommendation);
    }

    public static void openSupport(Class activityClass, @NonNull Context context, @NonNull String url) {
        // The empty title leaves EASY_TITLE unset, so the toolbar keeps its default title.
        openWebview(activityClass, context, "", url, false);
    }

    public static void openSupport(@NonNull Context context) {
        openSupport(null, context, context.getString(R.string.easy_outbrain_support));
    }

    public static void openSupport(Class activityClass, @NonNull Context context) {
        openSupport(activityClass, context, context.getString(R.string.easy_outbrain_support));
    }


    protected static void openWebview(Class activityClass, @NonNull Context context, String title, @NonNull String url, boolean useObWebView) {
        // The activity found from the context starts the new screen; if none is found, nothing is
        // opened.
        Activity compatActivity = ContextUtil.scanForActivity(context);

        if (compatActivity != null) {
            if (activityClass != null) {
                try {
                    Intent intent = new Intent(context, activityClass);

                    // A custom activity class receives the same extras that EasyOutBrainActivity
                    // and its fragment read.
                    EasyOutBrainActivity.addExtra(intent, url, title, useObWebView);

                    compatActivity.startActivity(intent);
                } catch (Exception e) { // fail to implement EasyOutbrainActivity
                }
            } else {
                EasyOutBrainActivity.openMe(compatActivity, url, title, useObWebView);
            }
        }
    }

    private static void openChromeTabs(@NonNull final Context context, @NonNull String url) {
        AppCompatActivity compatActivity = ContextUtil.scanForActivity(context);

        if (compatActivity != null) {
            Uri uri = Uri.parse(url);
            CustomTabsIntent builder = new CustomTabsIntent.Builder()
                    .build();

            // When the helper cannot use a custom tab, it calls this fallback, which opens the URI
            // in an external browser through the original context.
            CustomTabActivityHelper.openCustomTab(compatActivity, builder, uri, new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    OutbrainHelper.openUriInExternalBrowser(context, uri);
                }
            });
        }
    }

    private static void openUriInExternalBrowser(@NonNull Context activityContext, @NonNull Uri uri) {
        // An ACTION_VIEW intent carrying the URI lets the system choose an app that can display
        // it.
        Intent externalBrowserIntent = new Intent(Intent.ACTION_VIEW);
        externalBrowserIntent.setData(uri);
        activityContext.startActivity(externalBrowserIntent);
    }
}
