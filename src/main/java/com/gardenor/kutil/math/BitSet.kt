package com.gardenor.kutil.math

/**
 * Represent a set of bits.
 * A BitSet can be set to any value.
 * It is possible to define and interact with it without knowing the definitive set.
 */
data class BitSet(private var _value: Int = 0) {
    val value get() = _value

    /** Return `true` if this set contains the `flag`, `false` otherwise. */
    operator fun contains(flag: Int) = (_value and flag) == flag

    /** Return `true` if this set contains any of the `flags`, `false` otherwise. */
    fun any(vararg flags: Int) = flags.any(::contains)

    /** Return `true` if this set contains all of the `flags`, `false` otherwise. */
    fun all(vararg flags: Int) = flags.all(::contains)

    /** Remove all of the `flags` from this BitSet. */
    fun remove(vararg flags: Int) {
        // Clears only the bits set in each flag and leaves the rest untouched; removing an absent
        // flag is a no-op.
        flags.forEach { _value = _value and it.inv() }
    }

    /** Add all of the `flags` to this BitSet. */
    fun add(vararg flags: Int) {
        flags.forEach { _value = _value or it }
    }

    /** Reverse all of the `flags` of this BitSet. */
    fun toggle(vararg flags: Int) {
        // Each flag is applied in turn with xor, so a flag passed twice cancels itself and leaves
        // the value unchanged.
        flags.forEach { _value = _value xor it }
    }
}
