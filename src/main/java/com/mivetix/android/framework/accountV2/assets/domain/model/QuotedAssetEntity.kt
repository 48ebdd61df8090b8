/*
 * Flattens two kinds of holding, an AssetEntity and a cryptocurrency balance entry, into one
 * record of plain amounts, each paired with its currency code, so both can be handled the same
 * way.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import java.math.BigDecimal

data class QuotedAssetEntity(
	val gain: BigDecimal,
	val gainCurrency: String,
	val gainPercent: BigDecimal,
	val gainVariation: Int,
	val quantity: BigDecimal,
	val symbol: String,
	val total: BigDecimal,
	val totalCurrency: String,
	val unitCost: BigDecimal?,
	val unitCostCurrency: String?,
) {
	companion object {
		/**
		 * gainVariation is the sign of the gain amount: a gain of -12.50 gives -1, zero gives 0,
		 * and any positive amount gives 1.
		 */
		fun fromAsset(asset: AssetEntity): QuotedAssetEntity = QuotedAssetEntity(
			gain = asset.gain.value,
			gainCurrency = asset.gain.currency,
			gainPercent = asset.gainPercent.value,
			gainVariation = asset.gain.value.signum(),
			quantity = asset.quantity,
			symbol = asset.symbol,
			total = asset.total.value,
			totalCurrency = asset.total.currency,
			unitCost = asset.unitCost.value,
			unitCostCurrency = asset.unitCost.currency
		)

		/**
		 * Gain and total both take the balance's reference currency, and unit cost and its
		 * currency are null because a balance carries none.
		 */
		fun fromCryptocurrencyBalance(balance: CryptocurrenciesBalanceEntity.Balance): QuotedAssetEntity = QuotedAssetEntity(
			gain = balance.pnlAmount,
			gainCurrency = balance.referenceCurrency,
			gainPercent = balance.pnlPercentage,
			gainVariation = balance.pnlAmount.signum(),
			quantity = balance.cryptoAmount,
			symbol = balance.cryptoCurrency,
			total = balance.valueInReferenceCurrency,
			totalCurrency = balance.referenceCurrency,
			unitCost = null,
			unitCostCurrency = null
		)
	}
}
