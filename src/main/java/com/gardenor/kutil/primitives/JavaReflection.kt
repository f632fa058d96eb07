/*
 * Resolves classes, declared fields, declared methods and nested classes by name through four
 * SimpleCache instances, each built with a loader lambda. Field and method loaders make the result
 * accessible, and a missing class or member is logged and becomes null instead of an exception.
 * Public functions build the key and index the matching cache.
 */
package com.gardenor.kutil.primitives

import android.util.Log
import com.gardenor.kutil.collection.SimpleCache
import java.lang.reflect.Field
import java.lang.reflect.Method

private const val TAG = "ReflectionUtil"

private val FIELD_CACHE = SimpleCache<FieldInfo, Field?> { (clazz, fieldName) ->
    try {
        // Only fields declared by this exact class are found, not inherited ones.
        clazz.getDeclaredField(fieldName)
                .apply {
                    isAccessible = true
                }
    } catch (e: NoSuchFieldException) {
        Log.w(TAG, e)
        null
    }
}

private val CLASS_CACHE = SimpleCache<String, Class<*>?> { className ->
    try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.w(TAG, e)
        null
    }
}

private val METHOD_CACHE = SimpleCache<MethodInfo, Method?> { (clazz, methodName, methodParameters) ->
    try {
        // The spread hands the stored parameter types to getDeclaredMethod as varargs, so
        // overloads are told apart by their exact parameter classes.
        clazz.getDeclaredMethod(methodName, *methodParameters)
                .apply {
                    isAccessible = true
                }
    } catch (e: NoSuchMethodException) {
        Log.w(TAG, e)
        null
    }
}

private val SUBCLASS_CACHE = SimpleCache<SubClassInfo, Class<*>?> { (clazz, subClassSimpleName) ->
    clazz.declaredClasses.firstOrNull { it.simpleName == subClassSimpleName }
}

/**
 * On a top-level function this locks the file's facade class, so these three lookups run one at a
 * time.
 */
@Synchronized
fun Class<*>.getCachedField(fieldName: String): Field? = FIELD_CACHE[FieldInfo(this, fieldName)]

@Synchronized
fun <T> getCachedClass(className: String): Class<T>? = CLASS_CACHE[className] as? Class<T>

@Synchronized
fun Class<*>.getCachedMethod(methodName: String, vararg parameterTypes: Class<*>): Method? = METHOD_CACHE[MethodInfo(this, methodName, parameterTypes)]

fun <T> Class<*>.getCachedSubclass(subClassSimpleName: String): Class<T>? = SUBCLASS_CACHE[SubClassInfo(this, subClassSimpleName)] as? Class<T>
