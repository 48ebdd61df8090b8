package com.mivetix.android.framework.market.detail.domain.model

/**
 * Which optional sections the quote detail screen shows for a quote.
 */
data class QuoteDetailComponentsAvailabilityEntity(
    val hasAccountInformation: Boolean,
    val hasNews: Boolean,
    val hasOrderbook: Boolean,
    val hasPaidPrices: Boolean,
    val hasTrendRadar: Boolean,
    val hasCorporateCalendar: Boolean,
    val hasCompanyDescription: Boolean,
)
