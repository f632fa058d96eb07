/*
 * Intercepts ad link clicks and, when the shared manager can open the URL as an immersive ad for
 * the given fragment-creator class, notifies the ad view and starts the immersive activity in
 * place of the normal link handling. The context is held weakly.
 */
package com.gardenor.core.ads.immersive.utils;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.interfaces.IEasyCustomSASAdView;

import java.lang.ref.WeakReference;

public class EasyImmersiveAdClickHandler<T extends SASAdView & IEasyCustomSASAdView> implements EasySASAdClickHandler<T>{
    private Class<? extends EasyImmersiveFragmentCreator> mHelperClass;
    private WeakReference<Context> mContext;

    public EasyImmersiveAdClickHandler(Context context, Class<? extends EasyImmersiveFragmentCreator> helperClass){
        mContext = context == null ? null : new WeakReference<>(context);
        mHelperClass = helperClass;
    }

    @Override
    public boolean shouldOverrideLink(T sasAdView, String url, boolean isClicked) {
        // It returns true only after starting the activity. A null or already collected context,
        // or a URL the manager rejects, falls through to false.
        if(mContext != null && mContext.get() != null && EasyImmersiveManager.get(mContext.get()).canOpenImmersiveAd(url, mHelperClass)){
            sasAdView.beforeOpen();
            mContext.get().startActivity(EasyImmersiveManager.get(mContext.get()).getImmersiveIntent(mContext.get(), url, mHelperClass));
            return true;
        }
        return  false;
    }
}
