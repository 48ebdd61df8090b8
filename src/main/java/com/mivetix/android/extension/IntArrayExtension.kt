/*
 * Unboxes a boxed Int array into a new primitive IntArray of the same size.
 */
package com.mivetix.android.extension

fun Array<Int>.toPrimitive(): IntArray {
    val intArray = IntArray(size)

    intArray.indices.forEach { intArray[it] = this[it] }

    return intArray
}
