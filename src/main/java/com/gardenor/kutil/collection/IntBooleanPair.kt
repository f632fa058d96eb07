/*
 * Immutable int and boolean pair with equality, copy and destructuring.
 */
package com.gardenor.kutil.collection

data class IntBooleanPair(val first: Int, val second: Boolean)
