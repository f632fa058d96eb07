/*
 * Provides resource lookups by entry name, by a static field read reflectively from a given class,
 * and by platform dimension name, along with scoped TypedArray access. The three inline helpers
 * share one pattern: obtain or receive the array, run the block against it, recycle it, then
 * return the block's result.
 */
package com.gardenor.kutil.resource

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import com.gardenor.kutil.primitives.getCachedField

private const val TAG = "ResourceUtil"

fun Context.getResourceName(id: Int): String {
    return this.resources.getResourceEntryName(id)
}

fun getResourceId(resourceClass: Class<*>, name: String): Int {
    // Stays 0 when the field lookup returns null or reading it throws IllegalAccessException, so
    // callers must treat 0 as "not found".
    var resourceId = 0
    try {
        val field = resourceClass.getCachedField(name)
        if (field != null) {
            // A null receiver reads the field as static.
            resourceId = field.getInt(null)
        }
    } catch (unableToFindResource: IllegalAccessException) {
        Log.w(TAG, "Unable to find resource with name $name", unableToFindResource)
    }
    return resourceId
}

fun Context.getAndroidViewDimen(identifier: String): Int {
    val resourceId = resources.getIdentifier(identifier, "dimen", "android")
    // getIdentifier returns 0 for an unknown name, and passing 0 to getDimensionPixelSize would
    // throw, so 0 is returned instead.
    return if (resourceId == 0) 0 else resources.getDimensionPixelSize(resourceId)
}

inline fun <R> TypedArray.use(block: TypedArray.() -> R): R {
    // The result is captured before recycle, so the block can still read the array.
    val result = block()
    recycle()
    return result
}

inline fun <R> Context.useStyledAttributes(
        set: AttributeSet?,
        @StyleableRes attrs: IntArray,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0,
        block: TypedArray.() -> R
): R {
    val array = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    val result = array.block()
    array.recycle()
    return result
}

inline fun <R> Resources.useTypedArray(@ArrayRes arrayId: Int, block: TypedArray.() -> R): R {
    val array = obtainTypedArray(arrayId)
    val result = array.block()
    array.recycle()
    return result
}
