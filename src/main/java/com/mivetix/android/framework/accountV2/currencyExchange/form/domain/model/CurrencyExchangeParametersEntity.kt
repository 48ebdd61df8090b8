/*
 * Exchange request with the amount as a number; validateParameters builds it only after its checks
 * pass.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model

import java.math.BigDecimal

data class CurrencyExchangeParametersEntity(
    val amount: BigDecimal,
    val side: CurrencyExchangeSideEntity,
    val sourceCurrency: String,
    val targetCurrency: String,
)
