/*
 * Cache key pairing a class with a declared field name.
 */
package com.gardenor.kutil.primitives

internal data class FieldInfo(
        val clazz: Class<*>,
        val fieldName: String
)
