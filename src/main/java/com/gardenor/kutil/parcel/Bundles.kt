/*
 * Extension functions let sparse arrays travel through an Android Bundle, and a builder turns
 * key–value pairs into a Bundle. Each put function flattens a sparse array into a keys array and a
 * values array, stored side by side under suffixed names. The matching get function rebuilds the
 * array by pairing entries that share an index, so a get only finds what its own put, or an
 * equivalent writer, stored. bundleOf chooses a typed Bundle setter for each pair by checking the
 * value's runtime type.
 */
package com.gardenor.kutil.parcel

import android.annotation.TargetApi
import android.os.Bundle
import android.os.Parcelable
import android.util.LongSparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import java.io.Serializable

// Sparse arrays are stored as two parallel arrays under "<key>__keys" and "<key>__values"
const val KEYS_SUFFIX = "__keys"
const val VALUES_SUFFIX = "__values"

/**
 * Entries are copied in index order, which for a SparseBooleanArray is ascending key order, so
 * {4→true, 1→false} is stored as keys [1, 4] and values [false, true]. A null value writes
 * nothing, so a later get returns null, and any pair already stored under these names is left in
 * place.
 */
fun Bundle.putSparseBooleanArray(key: String, value: SparseBooleanArray?) {
    if (value != null) {
        val keys = IntArray(value.size())
        val values = BooleanArray(value.size())
        (0 until value.size()).forEach {
            val k = value.keyAt(it)
            val v = value.valueAt(it)
            keys[it] = k
            values[it] = v
        }

        putIntArray(key + KEYS_SUFFIX, keys)
        putBooleanArray(key + VALUES_SUFFIX, values)
    }
}

/**
 * Uses the same layout as the boolean version, with both halves stored as int arrays; an empty
 * array stores two empty arrays, which read back as an empty SparseIntArray rather than null.
 */
fun Bundle.putSparseIntArray(key: String, value: SparseIntArray?) {
    if (value != null) {
        val keys = IntArray(value.size())
        val values = IntArray(value.size())
        (0 until value.size()).forEach {
            val k = value.keyAt(it)
            val v = value.valueAt(it)
            keys[it] = k
            values[it] = v
        }

        putIntArray(key + KEYS_SUFFIX, keys)
        putIntArray(key + VALUES_SUFFIX, values)
    }
}

/**
 * SparseLongArray exists only from API level 18, so callers on older levels must guard the call
 * themselves; keys stay ints while values go into a long array.
 */
@TargetApi(18)
fun Bundle.putSparseLongArray(key: String, value: SparseLongArray?) {
    if (value != null) {
        val keys = IntArray(value.size())
        val values = LongArray(value.size())
        (0 until value.size()).forEach {
            val k = value.keyAt(it)
            val v = value.valueAt(it)
            keys[it] = k
            values[it] = v
        }

        putIntArray(key + KEYS_SUFFIX, keys)
        putLongArray(key + VALUES_SUFFIX, values)
    }
}

private inline fun <reified T : Parcelable> Bundle.putLongSparseArray(key: String, value: LongSparseArray<T>?) {
    if (value != null) {
        val keys = LongArray(value.size())
        val values = value.size().let { arrayOfNulls<T>(it) }
        (0 until value.size()).forEach {
            val k = value.keyAt(it)
            val v = value.valueAt(it)
            keys[it] = k
            values[it] = v
        }

        putLongArray(key + KEYS_SUFFIX, keys)
        putParcelableArray(key + VALUES_SUFFIX, values)
    }
}

/**
 * Returns null unless both suffixed entries exist and hold non-null arrays. Entries are paired
 * purely by index, so the values array must be at least as long as the keys array, and the result
 * is sized to the key count.
 */
fun Bundle.getSparseBooleanArray(key: String): SparseBooleanArray? {
    if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
        val keys = getIntArray(key + KEYS_SUFFIX)
        val values = getBooleanArray(key + VALUES_SUFFIX)
        if (keys != null && values != null) {
            return SparseBooleanArray(keys.size).apply {
                keys.indices.forEach {
                    put(keys[it], values[it])
                }
            }
        }
    }
    return null
}

/**
 * Reverses putSparseIntArray: after {3→7, 9→1} is stored under "a", it reads "a__keys" = [3, 9]
 * and "a__values" = [7, 1], then puts 3→7 and 9→1.
 */
fun Bundle.getSparseIntArray(key: String): SparseIntArray? {
    if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
        val keys = getIntArray(key + KEYS_SUFFIX)
        val values = getIntArray(key + VALUES_SUFFIX)
        if (keys != null && values != null) {
            return SparseIntArray(keys.size).apply {
                keys.indices.forEach {
                    put(keys[it], values[it])
                }
            }
        }
    }
    return null
}

/**
 * Reads keys as an int array and values as a long array, matching putSparseLongArray, and needs
 * the same API level 18.
 */
@TargetApi(18)
fun Bundle.getSparseLongArray(key: String): SparseLongArray? {
    if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
        val keys = getIntArray(key + KEYS_SUFFIX)
        val values = getLongArray(key + VALUES_SUFFIX)
        if (keys != null && values != null) {
            return SparseLongArray(keys.size).apply {
                keys.indices.forEach {
                    put(keys[it], values[it])
                }
            }
        }
    }
    return null
}

/**
 * Values come back from getParcelableArray and are cast to T one by one; the caller chooses T and
 * must ask for the element type that was written.
 */
fun <T : Parcelable> Bundle.getLongSparseArray(key: String): LongSparseArray<T>? {
    if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
        val keys = getLongArray(key + KEYS_SUFFIX)
        val values = getParcelableArray(key + VALUES_SUFFIX)
        if (keys != null && values != null) {
            return LongSparseArray<T>(keys.size).apply {
                keys.indices.forEach {
                    put(keys[it], values[it] as? T)
                }
            }
        }
    }
    return null
}


/**
 * Each pair becomes one Bundle entry, and a later pair with the same key overwrites an earlier
 * one. A null value is stored through putSerializable, so the key is still present. Values of
 * unsupported types throw IllegalArgumentException.
 */
inline fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    params.forEach {
        val k = it.first
        val v = it.second

        // Branch order matters: String is matched before CharSequence, and boxed primitives and
        // primitive arrays come before Serializable, because those types also implement
        // Serializable and would otherwise be stored that way.
        when (v) {
            null -> bundle.putSerializable(k, null)

            is Boolean -> bundle.putBoolean(k, v)

            is Byte -> bundle.putByte(k, v)

            is Char -> bundle.putChar(k, v)

            is Short -> bundle.putShort(k, v)

            is Int -> bundle.putInt(k, v)

            is Long -> bundle.putLong(k, v)

            is Float -> bundle.putFloat(k, v)

            is Double -> bundle.putDouble(k, v)

            is String -> bundle.putString(k, v)

            is CharSequence -> bundle.putCharSequence(k, v)

            is Parcelable -> bundle.putParcelable(k, v)

            is BooleanArray -> bundle.putBooleanArray(k, v)

            is ByteArray -> bundle.putByteArray(k, v)

            is CharArray -> bundle.putCharArray(k, v)

            is DoubleArray -> bundle.putDoubleArray(k, v)

            is FloatArray -> bundle.putFloatArray(k, v)

            is IntArray -> bundle.putIntArray(k, v)

            is LongArray -> bundle.putLongArray(k, v)

            is ShortArray -> bundle.putShortArray(k, v)

            is Bundle -> bundle.putBundle(k, v)

            is Serializable -> bundle.putSerializable(k, v)

            is Array<*> -> when {
                Parcelable::class.java.isAssignableFrom(v::class.java.componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    val array = v as Array<Parcelable?>
                    bundle.putParcelableArray(k, array)
                }

                CharSequence::class.java.isAssignableFrom(v::class.java.componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    val array = v as Array<CharSequence?>
                    bundle.putCharSequenceArray(k, array)
                }

                String::class.java.isAssignableFrom(v::class.java.componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    val array = v as Array<String?>
                    bundle.putStringArray(k, array)
                }
                else -> throw IllegalArgumentException("Unsupported bundle component (${v::class.java})")
            }

            else -> throw IllegalArgumentException("Unsupported bundle component (${v::class.java})")
        }
    }
    return bundle

}
