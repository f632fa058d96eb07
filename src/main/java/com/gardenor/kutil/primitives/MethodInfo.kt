/*
 * Cache key for a declared method lookup. It carries its own equality, hash and text because the
 * parameter types are an array.
 */
package com.gardenor.kutil.primitives

internal data class MethodInfo(
        val clazz: Class<*>,
        val methodName: String,
        val methodParameters: Array<out Class<*>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MethodInfo

        if (clazz != other.clazz) return false
        if (methodName != other.methodName) return false
        // contentEquals compares the parameter types element by element, so separately built
        // arrays with the same classes still match.
        if (!methodParameters.contentEquals(other.methodParameters)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + methodName.hashCode()
        // contentHashCode keeps the hash consistent with that element-wise equality.
        result = 31 * result + methodParameters.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "MethodInfo(clazz=$clazz, methodName=$methodName, methodParameters=${methodParameters.contentToString()})"
    }
}
