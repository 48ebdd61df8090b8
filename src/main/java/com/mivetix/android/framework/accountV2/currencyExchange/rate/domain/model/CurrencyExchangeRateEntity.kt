package com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model

/**
 * A price offered for an exchange; it can be booked by its request id until the timeout passes.
 */
data class CurrencyExchangeRateEntity(
    val baseAmountRounded: String,
    val rate: String,
    val ratio: String?,
    val referenceDirection: Boolean,
    val referenceRate: String?,
    val referenceRatio: String?,
    val requestId: Long,
    val termAmount: String,
    val timeoutMs: Long,
    val valueDate: String,
)
