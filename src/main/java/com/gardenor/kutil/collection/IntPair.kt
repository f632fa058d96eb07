/*
 * Immutable pair of ints with equality, copy and destructuring.
 */
package com.gardenor.kutil.collection

data class IntPair(val first: Int, val second: Int)
