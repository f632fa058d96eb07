package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import com.gardenor.kutil.collection.ContextualSimpleCache
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that reads and writes one preferences key; when the context method returns
 * null, reads yield defaultValue and writes are dropped.
 */
abstract class SharedPrefDelegate<in CC, T>(
    private val contextContainerMethod: CC.() -> Context?,
    private val prefFileName: String? = null,
    protected val key: String,
    protected val defaultValue: T
) : ReadWriteProperty<CC, T> {

    companion object {
        /**
         * Keyed by file name, null meaning the default preferences file, and built from the
         * application context.
         */
        private val PREFS_CACHE = ContextualSimpleCache<String?, SharedPreferences>(useApplicationContext = true) { context, prefFileName ->
            if (prefFileName == null) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(prefFileName, 0)
        }
    }

    private var cachedPrefs: SharedPreferences? = null

    /**
     * Synchronized so concurrent first accesses resolve and store cachedPrefs consistently; a null
     * context is not cached, so later calls retry.
     */
    @Synchronized
    private fun CC.getSharedPrefs() = cachedPrefs ?: contextContainerMethod()?.let { PREFS_CACHE[it, prefFileName] }
        ?.also { cachedPrefs = it }

    abstract fun SharedPreferences.getValue(): T

    override fun getValue(thisRef: CC, property: KProperty<*>) =
        thisRef.getSharedPrefs()?.getValue() ?: defaultValue

    abstract fun SharedPreferences.setValue(value: T)

    override fun setValue(thisRef: CC, property: KProperty<*>, value: T) {
        thisRef.getSharedPrefs()?.setValue(value)
    }
}

/**
 * Generate a delegate property to read and write a [String] in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue a [String] that will be returned if none was set or was cleared. Default to null.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> stringPref(context: Context, key: String, defaultValue: String? = null, prefFileName: String? = null) =
    StringPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [String] in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue a [String] that will be returned if none was set or was cleared. Default to null.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun stringPref(fragment: Fragment, key: String, defaultValue: String? = null, prefFileName: String? = null) =
    StringPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [String] in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue a [String] that will be returned if none was set or was cleared. Default to null.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun stringPref(view: View, key: String, defaultValue: String? = null, prefFileName: String? = null) =
    StringPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write an Int in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue an [Int] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> intPref(context: Context, key: String, defaultValue: Int = 0, prefFileName: String? = null) =
    IntPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write an Int in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue an [Int] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun intPref(fragment: Fragment, key: String, defaultValue: Int = 0, prefFileName: String? = null) =
    IntPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write an Int in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue an [Int] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun intPref(view: View, key: String, defaultValue: Int = 0, prefFileName: String? = null) =
    IntPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Long in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue a [Long] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> longPref(context: Context, key: String, defaultValue: Long = 0L, prefFileName: String? = null) =
    LongPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Long in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue a [Long] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun longPref(fragment: Fragment, key: String, defaultValue: Long = 0L, prefFileName: String? = null) =
    LongPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Long in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue a [Long] that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun longPref(view: View, key: String, defaultValue: Long = 0L, prefFileName: String? = null) =
    LongPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Float] in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue a [Float] number that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> floatPref(context: Context, key: String, defaultValue: Float = 0F, prefFileName: String? = null) =
    FloatPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Float] in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue a [Float] number that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun floatPref(fragment: Fragment, key: String, defaultValue: Float = 0F, prefFileName: String? = null) =
    FloatPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Float] in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue a [Float] number that will be returned if none was set or was cleared. Default to 0.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun floatPref(view: View, key: String, defaultValue: Float = 0F, prefFileName: String? = null) =
    FloatPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Boolean in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue a [Boolean] that will be returned if none was set or was cleared. Default to false.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> boolPref(context: Context, key: String, defaultValue: Boolean = false, prefFileName: String? = null) =
    BooleanPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Boolean in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue a [Boolean] that will be returned if none was set or was cleared. Default to false.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun boolPref(fragment: Fragment, key: String, defaultValue: Boolean = false, prefFileName: String? = null) =
    BooleanPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a Boolean in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue a [Boolean] that will be returned if none was set or was cleared. Default to false.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun boolPref(view: View, key: String, defaultValue: Boolean = false, prefFileName: String? = null) =
    BooleanPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Set] of [String] in a [SharedPreferences].
 *
 * @param context the context to work with
 * @param key shared preferences key
 * @param defaultValue a [Set] of [String] that will be returned if none was set or cleared.
 * Default to the empty Set.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun <T> stringSetPref(
    context: Context,
    key: String,
    defaultValue: Set<String> = emptySet(),
    prefFileName: String? = null
) = StringSetPrefDelegate<T>({ context }, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Set] of [String] in a [SharedPreferences].
 *
 * @param fragment the fragment to work with
 * @param key shared preferences key
 * @param defaultValue a [Set] of [String] that will be returned if none was set or cleared.
 * Default to the empty Set.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun stringSetPref(
    fragment: Fragment,
    key: String,
    defaultValue: Set<String> = emptySet(),
    prefFileName: String? = null
) = StringSetPrefDelegate<Fragment>(Fragment::getContext, prefFileName, key, defaultValue)

/**
 * Generate a delegate property to read and write a [Set] of [String] in a [SharedPreferences].
 *
 * @param view the view to work with
 * @param key shared preferences key
 * @param defaultValue a [Set] of [String] that will be returned if none was set or cleared.
 * Default to the empty Set.
 * @param prefFileName optional shared preferences file name. Default to null.
 */
fun stringSetPref(
    view: View,
    key: String,
    defaultValue: Set<String> = emptySet(),
    prefFileName: String? = null
) = StringSetPrefDelegate<View>(View::getContext, prefFileName, key, defaultValue)
