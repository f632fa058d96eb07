/*
 * Loads downloadable fonts from the Google Play services font provider and applies them to text
 * views. getFont sends each request through a background handler thread that is created on first
 * use and kept in a static field. FontRequestTextView is the callback: it holds its views weakly,
 * sets the typeface on those still alive, and drops every reference after either success or
 * failure.
 */
package com.gardenor.util.resource;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.gardenor.util.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FontUtil {

    /**
     * Provider query strings, passed to getFont as its font argument.
     */
    public static final String ROBOTO_BOLD = "name=Roboto&weight=700";
    public static final String ROBOTO_LIGHT = "name=Roboto&weight=100";
    public static final String ROBOTO_MEDIUM = "name=Roboto&weight=500";
    public static final String ROBOTO_REGULAR = "name=Roboto&weight=400";
    public static final String ROBOTO_THIN = "name=Roboto&weight=300";

    private static Handler mHandler;

    public static void getFont(Context context, String font, FontsContractCompat.FontRequestCallback callback) {
        // Requests the font from the Google Play services font provider, checked against the
        // certificate array; the request runs on the shared "fonts" thread, and androidx hands the
        // callback back to the caller's thread (the main thread for a caller without a looper).
        FontsContractCompat.requestFont(context, new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", font, R.array.com_google_android_gms_fonts_certs), callback, getHandlerThreadHandler());
    }

    private static Handler getHandlerThreadHandler() {
        // Built on the first request only; later requests reuse the same looper thread.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    public static class FontRequestTextView extends FontsContractCompat.FontRequestCallback {

        /**
         * Weak references keep a slow font request from holding views, and through them their
         * activity, in memory.
         */
        protected List<WeakReference<TextView>> mTextViewList;

        public FontRequestTextView(final TextView... textView) {
            if (mTextViewList == null) {
                mTextViewList = new ArrayList<>();
            }
            for (final TextView text : textView) {
                mTextViewList.add(new WeakReference<>(text));
            }
        }

        @Override
        public void onTypefaceRetrieved(final Typeface typeface) {
            for (final WeakReference<TextView> text : mTextViewList) {
                // Views collected since the request was made are skipped.
                if (text.get() != null) {
                    text.get().setTypeface(typeface);
                }
            }
            clearRef();
        }

        @Override
        public void onTypefaceRequestFailed(final int reason) {
            clearRef();
        }

        /**
         * Clears each reference so this callback keeps no view after its one result; a later
         * delivery would then change nothing.
         */
        public void clearRef() {
            for (final WeakReference<TextView> text : mTextViewList) {
                text.clear();
            }
        }
    }
}
