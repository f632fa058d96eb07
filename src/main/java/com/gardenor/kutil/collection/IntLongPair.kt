/*
 * Immutable int and long pair with equality, copy and destructuring.
 */
package com.gardenor.kutil.collection

data class IntLongPair(val first: Int, val second: Long)
