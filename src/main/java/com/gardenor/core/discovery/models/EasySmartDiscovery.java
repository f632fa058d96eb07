package com.gardenor.core.discovery.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.deeplink.exceptions.DeepLinkingException;
import com.gardenor.core.deeplink.manager.DeepLinkingManager;

/**
 * A Smart discovery ad response.
 */
public class EasySmartDiscovery extends EasyBasicSmartResponse implements IEasyDiscovery {

    private static final String LOG_TAG = "EasySmartDiscovery";

    /**
     * Direct url of the discovery image.
     */
    @SerializedName("image")
    private String mImage;

    /**
     * 1 to open the click url inside the application, any other value otherwise.
     */
    @SerializedName("openInside")
    private int mOpenInside;

    @Override
    public String getImageURL() {
        return mImage;
    }

    /**
     * Only the exact value 1 means open inside.
     */
    public boolean isOpenInside() {
        return mOpenInside == 1;
    }

    @Override
    public void onStartDrawing() {
        pixelPrint();
    }

    /**
     * Counts the click first, then routes it. Non-http URLs, or any URL when open inside is set,
     * go through the deep linking resolver, and nothing opens if no resolver exists. Other http
     * URLs go to an external viewer through ACTION_VIEW. An empty URL only counts the click.
     */
    @Override
    public void onClick(Context _context) {
        hitUrlCounter();
        String _clickUrl = getClickUrl();
        if (!TextUtils.isEmpty(_clickUrl)) {
            // The prefix test also matches https URLs.
            if (!_clickUrl.startsWith("http") || isOpenInside()) {
                // Opened inside the application through the deep linking resolver
                if (DeepLinkingManager.get().hasDeepLinkingResolver()) {
                    try {
                        DeepLinkingManager.get().getDeepLinkingResolver().openFromUri(_context, Uri.parse(_clickUrl), isOpenInside());
                    } catch (DeepLinkingException e) {
                        Log.e(LOG_TAG, "Could not open deep buttonParams: " + e.getUri());
                    }
                }
            } else {
                //The click url is hosted outside the application so we launch an external application
                //to display the url
                _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_clickUrl)));
            }
        }
    }

    @Override
    public String toString() {
        return "Discovery{" +
                "super.toString='" + super.toString() + '\'' +
                ", image='" + mImage + '\'' +
                ", openInside=" + mOpenInside +
                '}';
    }
}
