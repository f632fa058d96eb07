/*
 * Static helpers that store SparseBooleanArray and SparseIntArray values in a Bundle and read them
 * back, forwarding to kutil's BundlesKt. The two putSparseArray overloads are picked by the array
 * type. The getters need distinct names because only the key tells them apart.
 */
package com.gardenor.util.parcel;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.gardenor.kutil.parcel.BundlesKt;

/**
 * Sparse array storage in bundles for Java callers; the work is kutil's.
 */
public final class BundleUtil {

    private BundleUtil() {
    }

    public static void putSparseArray(Bundle bundle, String key, SparseBooleanArray array) {
        BundlesKt.putSparseBooleanArray(bundle, key, array);
    }

    public static void putSparseArray(Bundle bundle, String key, SparseIntArray array) {
        BundlesKt.putSparseIntArray(bundle, key, array);
    }

    public static SparseBooleanArray getSparseBooleanArray(Bundle bundle, String key) {
        return BundlesKt.getSparseBooleanArray(bundle, key);
    }

    public static SparseIntArray getSparseIntArray(Bundle bundle, String key) {
        return BundlesKt.getSparseIntArray(bundle, key);
    }
}
