package com.mivetix.android.framework.charts.extension

/**
 * Allows only to use a block if a condition is true, rather than having it also use if its false
 *
 * @return the result of the operation if the [condition] is true else null
 */
inline fun <T> (() -> T?).onlyIf(condition: Boolean): T? {
    // The block is not run when the condition is false. A null result can also come from the block
    // itself, so null does not prove the condition was false.
    return if (condition) this() else null
}
