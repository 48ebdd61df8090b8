/*
 * Holds a list height and an item height, both zero by default.
 */
package com.mivetix.android.framework.market.quotes.ui.model

data class QuoteListMeasurementsItem(
    val listHeight: Int = 0,
    val itemHeight: Int = 0
)
