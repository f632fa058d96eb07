/*
 * Immutable long and value pair with equality, copy and destructuring.
 */
package com.gardenor.kutil.collection

data class LongObjectPair<T>(val first: Long, val second: T)
