package com.mivetix.android.framework.market.alerts.ui

/**
 * Content type of the rows of a list whose last row is drawn with rounded bottom corners: the last
 * row differs from the others.
 */
internal fun <T> bottomRoundedContentType(items: List<T>): (Int) -> Any? =
    { index -> if (index == items.lastIndex) "BottomRoundedAlert" else "Alert" }
