package com.mivetix.payments.data.extension

/**
 * @return A copy of this string with all whitespace removed.
 */
fun String.clearSpace(): String {
    // \s also strips tabs and line breaks, not only spaces.
    return replace("\\s".toRegex(), "")
}
