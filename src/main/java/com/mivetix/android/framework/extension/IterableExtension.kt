package com.mivetix.android.framework.extension

/**
 * The elements' strings one after the other, with [separator] between two of them; a null
 * separator joins them with nothing in between.
 */
fun Iterable<*>.join(separator: String? = null): String = joinToString(separator = separator ?: "")
