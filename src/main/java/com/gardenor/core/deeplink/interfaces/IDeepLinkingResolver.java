/*
 * Contract for opening a Uri within a context, with a flag marking external origin, failing with
 * DeepLinkingException.
 */
package com.gardenor.core.deeplink.interfaces;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gardenor.core.deeplink.exceptions.DeepLinkingException;

public interface IDeepLinkingResolver {
    void openFromUri(@NonNull Context context, @NonNull Uri data, boolean fromExternal) throws DeepLinkingException;
}
