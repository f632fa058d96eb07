/*
 * Writes sparse arrays into a Parcel as a size followed by key/value pairs, and reads them back,
 * with a size of -1 marking null. Readers consume values in the exact order the writers produce
 * them, so a read must start where the matching write started.
 */
package com.gardenor.kutil.parcel

import android.annotation.TargetApi
import android.os.Parcel
import android.util.LongSparseArray
import android.util.SparseIntArray
import android.util.SparseLongArray

/**
 * {2→5, 8→1} writes 2, 2, 5, 8, 1; an empty array writes only 0 and reads back empty, not null.
 */
fun Parcel.writeSparseIntArray(array: SparseIntArray?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        (0 until array.size()).forEach {
            val k = array.keyAt(it)
            val v = array.valueAt(it)
            writeInt(k)
            writeInt(v)
        }
    }
}

@TargetApi(18)
fun Parcel.writeSparseLongArray(array: SparseLongArray?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        (0 until array.size()).forEach {
            val k = array.keyAt(it)
            val v = array.valueAt(it)
            writeInt(k)
            writeLong(v)
        }
    }
}

/**
 * Keys are written as longs and values through writeValue, which also records each value's type,
 * so every element must be a type writeValue supports.
 */
fun Parcel.writeLongSparseArray(array: LongSparseArray<*>?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        (0 until array.size()).forEach {
            val k = array.keyAt(it)
            val v = array.valueAt(it)
            writeLong(k)
            writeValue(v)
        }
    }
}

/**
 * Any negative size is read as null; otherwise it reads that many int pairs, key first.
 */
fun Parcel.readSparseIntArray(): SparseIntArray? {
    return readInt()
            .takeIf { it >= 0 }
            ?.let { size ->
                SparseIntArray(size).apply {
                    (0 until size).forEach { put(readInt(), readInt()) }
                }
            }
}

@TargetApi(18)
fun Parcel.readSparseLongArray(): SparseLongArray? {
    return readInt()
            .takeIf { it >= 0 }
            ?.let { size ->
                SparseLongArray(size).apply {
                    (0 until size).forEach { put(readInt(), readLong()) }
                }
            }
}

private inline fun <reified T> Parcel.readLongSparseArray(): LongSparseArray<T>? {
    return readInt()
            .takeIf { it >= 0 }
            ?.let { size ->
                LongSparseArray<T>(size).apply {
                    (0 until size).forEach { put(readLong(), readValue(T::class.java.classLoader) as T) }
                }
            }
}
