package com.mivetix.android.framework.market.detail.ui.model

/**
 * The title of the quote detail top bar and the entries of its overflow menu (hidden when empty).
 */
data class QuoteDetailTopBarItem(
    val menuItems: List<QuoteDetailMenuItem>,
    val title: String,
)
