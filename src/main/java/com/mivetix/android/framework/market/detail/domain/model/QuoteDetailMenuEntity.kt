package com.mivetix.android.framework.market.detail.domain.model

/**
 * Entries of the quote detail overflow menu.
 */
enum class QuoteDetailMenuEntity {
    ADD_TO_LIST,
    CREATE_NEWS_ALERT,
    CREATE_PRICE_ALERT,
}
