/*
 * Two small helpers: one checks whether a tag names a quote symbol, ignoring case and separators,
 * and one formats a date relative to now.
 */
package com.mivetix.android.framework.pulse.utils

import android.text.format.DateUtils
import java.util.Date

fun matchesTagAndQuoteSymbol(tag: String, symbol: String): Boolean {
    val capitalSymbol = symbol.uppercase()
    // For symbol "eur/usd" the list is EUR/USD, EURUSD, EUR/USD and EUR_USD, so the tag "eurusd"
    // matches.
    val stringVariation = capitalSymbol.let { listOf(it, it.replace("/", ""), it.replace("_", ""), it.replace("/", "_")) }
    return stringVariation.contains(tag.uppercase())
}

fun Date?.transformToRelativeDateString(pastOnly: Boolean = false): CharSequence {
    return if (this == null) "" else {
        val sent = time
        val now = Date().time
        // With pastOnly, a future date is measured against itself, so the span is zero and never
        // points into the future.
        val currentTime = if (pastOnly && now < sent) sent else now
        DateUtils.getRelativeTimeSpanString(sent, currentTime, 0)
    }
}
