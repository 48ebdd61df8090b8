package com.mivetix.android.framework.market.quotes.domain.model

/**
 * Pills of the quotes tab; QuotesTabUseCases decides which appear and in what order.
 */
enum class QuotesPillEntity {
    COMPONENTS,
    CRYPTO,
    CURRENCIES,
    INDICES,
    SHARES,
}
