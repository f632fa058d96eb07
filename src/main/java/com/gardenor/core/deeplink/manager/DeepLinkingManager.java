/*
 * Lazily created process-wide singleton holding one replaceable deep-link resolver; callers should
 * check hasDeepLinkingResolver, since the getter returns null until one is set.
 */
package com.gardenor.core.deeplink.manager;

import com.gardenor.core.deeplink.interfaces.IDeepLinkingResolver;

public class DeepLinkingManager {

    private static DeepLinkingManager sInstance;

    public static DeepLinkingManager get() {
        if (sInstance == null) {
            sInstance = new DeepLinkingManager();
        }
        return sInstance;
    }

    private IDeepLinkingResolver mDeepLinkingResolver;

    private DeepLinkingManager() {
    }

    public boolean hasDeepLinkingResolver() {
        return mDeepLinkingResolver != null;
    }

    public IDeepLinkingResolver getDeepLinkingResolver() {
        return mDeepLinkingResolver;
    }

    /**
     * Replaces any earlier resolver; passing null clears it.
     */
    public void setDeepLinkingResolver(IDeepLinkingResolver deepLinkingResolver) {
        mDeepLinkingResolver = deepLinkingResolver;
    }
}
