/*
 * Callback for typed smart responses that keeps the response class passed to its constructor, so
 * the manager can parse JSON into that type.
 */
package com.gardenor.core.ads.smart.interfaces;

import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;

public abstract class EasyOnSmartNativeResult<T extends EasyBasicSmartResponse> extends EasyOnSASNativeResult<T> {

    private Class<T> mGenericClass;

    public EasyOnSmartNativeResult(Class<T> classType) {
        mGenericClass = classType;
    }

    /**
     * With this constructor, getGenericClass returns null.
     */
    public EasyOnSmartNativeResult() {
    }

    public Class<T> getGenericClass() {
        return mGenericClass;
    }
}
