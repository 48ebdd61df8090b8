/*
 * Total value of the crypto holdings as the bank sends it, with a mapping to the domain
 * TotalValue.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import java.math.BigDecimal

data class CryptocurrenciesTotalValueDto(
    val currency: String,
    val name: String?,
    val totalTxt: String,
    @SerializedName("totalVal")
    val totalValue: BigDecimal?,
    val pnlAmountTxt: String?,
    val pnlAmount: BigDecimal?,
    val pnlPercentageTxt: String?,
) {
    /**
     * pnlVariation keeps only the sign of pnlAmount: -1, 0 or 1, and 0 when it is null, so -12.5
     * gives -1. Missing P&L texts become empty strings, and name and totalValue are not carried
     * over.
     */
    fun toEntity() = CryptocurrenciesBalanceEntity.TotalValue(
        currency = currency,
        pnlAmount = pnlAmountTxt.orEmpty(),
        pnlPercentage = pnlPercentageTxt.orEmpty(),
        pnlVariation = pnlAmount?.signum() ?: 0,
        total = totalTxt,
    )
}
