/*
 * Defines the rows of a currency account list: one Header marker and Entry rows built from
 * CurrencyAccountEntity, colored by whether their cash is negative.
 */
package com.mivetix.android.framework.accountV2.cash.presentation.model

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.accountV2.cash.domain.model.CurrencyAccountEntity
import com.mivetix.android.framework.common.ui.SQTheme

sealed interface CurrencyAccountItem {

	object Header : CurrencyAccountItem

	data class Entry(
		val buy: Boolean,
		val cash: String,
		val currency: String,
		val isNegative: Boolean,
		val security: String,
		val sell: Boolean,
		val total: String,
	) : CurrencyAccountItem {

		/**
		 * Negative rows take the theme's semanticNegative color; other rows inherit the
		 * surrounding LocalContentColor.
		 */
		val color: Color
			@Composable get() = if (isNegative) SQTheme.colors.semanticNegative else LocalContentColor.current
	}

	companion object {
		/**
		 * Returns the interface type so results can share a list with Header.
		 */
		fun fromEntity(entity: CurrencyAccountEntity): CurrencyAccountItem = Entry(
			entity.buy,
			entity.cash,
			entity.currency,
			entity.isNegativeCash,
			entity.security,
			entity.sell,
			entity.total,
		)
	}
}
