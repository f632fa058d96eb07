/*
 * Immutable int and value pair with equality, copy and destructuring.
 */
package com.gardenor.kutil.collection

data class IntObjectPair<T>(val first: Int, val second: T)
