/*
 * Static wrappers that forward field and class lookups by name to JavaReflectionKt, so Java code
 * can reach its cached lookups.
 */
package com.gardenor.util.primitives;

import com.gardenor.kutil.primitives.JavaReflectionKt;

import java.lang.reflect.Field;

/**
 * Cached reflection for Java callers; the caches are kutil's.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        return JavaReflectionKt.getCachedField(clazz, fieldName);
    }

    /**
     * T is inferred at the call site, so the caller picks the class type without writing a cast.
     */
    public static <T> Class<T> getClass(String className) {
        return JavaReflectionKt.getCachedClass(className);
    }
}
