/*
 * Builds the exchange-parameters DTO from its domain entity by copying the amount and both
 * currencies unchanged and converting the side through CurrencyExchangeSideDto.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.model

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity

import java.math.BigDecimal

data class CurrencyExchangeParametersDto(
    val amount: BigDecimal,
    val side: CurrencyExchangeSideDto,
    val sourceCurrency: String,
    val targetCurrency: String
) {
    companion object {
        /**
         * The arguments are positional, so they must stay in constructor order: amount, side,
         * source currency, then target currency.
         */
        fun fromEntity(entity: CurrencyExchangeParametersEntity) = CurrencyExchangeParametersDto(
            entity.amount,
            CurrencyExchangeSideDto.fromEntity(entity.side),
            entity.sourceCurrency,
            entity.targetCurrency
        )
    }
}
