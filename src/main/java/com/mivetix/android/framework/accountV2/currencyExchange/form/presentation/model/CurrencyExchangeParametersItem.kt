/*
 * The exchange as entered in the form, with conversions to and from the validated domain
 * parameters.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import kotlinx.parcelize.Parcelize

/**
 * The exchange as entered; the amount stays text until it is validated.
 */
@Parcelize
data class CurrencyExchangeParametersItem(
    val amount: String = "",
    val side: CurrencyExchangeSideItem = CurrencyExchangeSideItem.BUY,
    val sourceCurrency: String = "",
    val targetCurrency: String = "",
) : Parcelable {

    /**
     * toBigDecimal throws NumberFormatException on text that isn't a number, including the default
     * empty amount, so this suits only parameters that have passed validation.
     */
    fun toEntity() = CurrencyExchangeParametersEntity(
        amount = amount.toBigDecimal(),
        side = side.toEntity(),
        sourceCurrency = sourceCurrency,
        targetCurrency = targetCurrency,
    )

    companion object {
        // toPlainString writes no exponent, so an amount of 1E+3 comes back as "1000" in the form.
        fun fromEntity(entity: CurrencyExchangeParametersEntity) = CurrencyExchangeParametersItem(
            amount = entity.amount.toPlainString(),
            side = CurrencyExchangeSideItem.fromEntity(entity.side),
            sourceCurrency = entity.sourceCurrency,
            targetCurrency = entity.targetCurrency,
        )
    }
}
