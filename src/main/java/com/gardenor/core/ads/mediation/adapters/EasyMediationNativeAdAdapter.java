/*
 * Native ad adapter that pairs child adapters with an argument list by index and tries each pair
 * in order until one gives a result. By default there are two slots, Smart then AdMob. A slot is
 * skipped when its args are null, its adapter is null, or the adapter does not accept the args. A
 * child's no-native report moves on to the next slot, while a loaded ad or a failure goes straight
 * to the listener and ends the chain. Running past the last slot reports onNoNativeToLoad.
 * Subclasses change the children through createAdapters or getSmartNativeAdapter and must keep
 * toArgumentList aligned with them.
 */
package com.gardenor.core.ads.mediation.adapters;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobNativeAdAdapter;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.smart.adapters.EasySmartNativeAdAdapter;
import com.gardenor.core.ads.smart.adapters.EasySmartSASNativeAdapter;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Definition of a class that loads native ads in sequence until one is found
 */
public class EasyMediationNativeAdAdapter extends EasyNativeAdAdapter<Object, EasyNativeAdMediationArgs> {

    private static final String TAG = "MediationNativeAdapter";
    private Context mAppContext;

    /**
     * Null selects the SAS native adapter for the Smart slot; otherwise a Smart adapter is built
     * for this response type.
     */
    protected @Nullable Class<? extends EasyBasicSmartResponse> smartResponseClass;
    protected List<EasyNativeAdAdapter<?, ?>> mAdapters;

    /**
     *
     * @deprecated use {@link #EasyMediationNativeAdAdapter(Context)} instead
     */
    @Deprecated
    public EasyMediationNativeAdAdapter(@NonNull Context context, Class<? extends EasyBasicSmartResponse> smartResponseClass) {
        super(EasyNativeAdMediationArgs.class);
        this.smartResponseClass = smartResponseClass;

        // Runs inside the constructor after smartResponseClass is set, so getSmartNativeAdapter
        // can read it; overrides run before a subclass's own fields are initialized.
        init(context);
    }

    public EasyMediationNativeAdAdapter(@NonNull Context context) {
        this(context, null);
    }

    protected void init(Context context) {
        mAppContext = context.getApplicationContext();
        // Entry i of this list serves argument i from toArgumentList, so the two lists must keep
        // the same order.
        mAdapters = createAdapters();
    }

    @NonNull
    protected List<EasyNativeAdAdapter<?, ?>> createAdapters() {
        List<EasyNativeAdAdapter<?, ?>> adapters = new ArrayList<>();
        adapters.add(getSmartNativeAdapter());
        adapters.add(new EasyAdMobNativeAdAdapter(mAppContext));
        return adapters;
    }

    protected EasyNativeAdAdapter getSmartNativeAdapter() {
        return smartResponseClass == null ? new EasySmartSASNativeAdapter(): new EasySmartNativeAdAdapter<>(smartResponseClass);
    }

    @NonNull
    protected List<Object> toArgumentList(@NonNull EasyNativeAdMediationArgs args) {
        // Arrays.asList keeps nulls, so this list always has two entries; a missing args object
        // becomes a null entry that the loader skips.
        return Arrays.asList(args.getSmartArgs(), args.getAdMobArgs());
    }

    @Override
    public void loadNativeAd(@NonNull EasyNativeAdMediationArgs args, EasyNativeAdListener<Object> listener) {
        List<Object> argList = toArgumentList(args);

        if (IterUtil.isEmpty(argList))  {
            if (listener != null) {
                listener.onNoNativeToLoad();
            }
            return;
        }

        loadNativeAd(argList, 0, listener);
    }

    protected void loadNativeAd(@NonNull final List<Object> argList, final int index, final EasyNativeAdListener listener) {
        // Example: with only AdMob args, index 0 holds null and is skipped, and index 1 loads
        // AdMob; if AdMob reports none, index 2 equals the size and the listener gets
        // onNoNativeToLoad.
        if (index >= argList.size()) {
            if (listener != null)
                listener.onNoNativeToLoad();
            return;
        }

        Object args = argList.get(index);
        EasyNativeAdAdapter adapter = mAdapters.get(index);
        if (args == null || adapter == null || !adapter.handlesArgs(args)) {
            loadNativeAd(argList, index + 1, listener);
            return;
        }

        //noinspection unchecked
        adapter.loadNativeAd(args, new EasyNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object nativeAd) {
                if (listener != null) {
                    listener.onNativeAdLoaded(nativeAd);
                }
            }

            @Override
            public void onNativeAdFailed(String type, Exception e) {
                // Logged with the ad type, then passed on; no later slot is tried after a failure.
                Log.w(TAG, "Native ad failed for type " + type, e);
                if (listener != null) {
                    listener.onNativeAdFailed(type, e);
                }
            }

            @Override
            public void onNoNativeToLoad() {
                // Continues on the child's calling thread; nothing here is posted to the main
                // thread.
                loadNativeAd(argList, index + 1, listener);
            }
        });
    }

}
