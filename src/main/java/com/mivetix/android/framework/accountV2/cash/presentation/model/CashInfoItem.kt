/*
 * Converts a CashInfoEntity into a presentation model by copying its three flags and mapping each
 * currency account to an Entry placed after one leading Header.
 */
package com.mivetix.android.framework.accountV2.cash.presentation.model

import com.mivetix.android.framework.accountV2.cash.domain.model.CashInfoEntity

data class CashInfoItem(
	val canExchangeCurrency: Boolean,
	val currencyAccounts: List<CurrencyAccountItem>,
	val hasAddMoney: Boolean,
	val hasCurrencyAccounts: Boolean,
) {
	companion object {
		/**
		 * With no accounts the list still holds the Header, so it is never empty.
		 */
		fun fromEntity(entity: CashInfoEntity) = CashInfoItem(
			entity.canExchangeCurrency,
			listOf(CurrencyAccountItem.Header) + entity.currencyAccounts.map { CurrencyAccountItem.fromEntity(it) },
			entity.hasAddMoney,
			entity.hasCurrencyAccounts
		)
	}
}
