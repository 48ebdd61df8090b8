/*
 * Holds an exchange quote as received from the remote source and copies it unchanged into the
 * domain CurrencyExchangeRateEntity.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model

import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model.CurrencyExchangeRateEntity

internal data class CurrencyExchangeRateDto(
    val baseAmountRounded: String,
    val rate: String,
    val ratio: String?,
    val referenceDirection: Boolean,
    val referenceRate: String?,
    val referenceRatio: String?,
    val requestId: Long,
    val termAmount: String,
    val timeoutMs: Long,
    val valueDate: String
) {

    /**
     * All ten fields are passed by position, so adding or reordering a field here or in the entity
     * needs both lists kept aligned.
     */
    fun toEntity() = CurrencyExchangeRateEntity(
        baseAmountRounded,
        rate,
        ratio,
        referenceDirection,
        referenceRate,
        referenceRatio,
        requestId,
        termAmount,
        timeoutMs,
        valueDate
    )

}
