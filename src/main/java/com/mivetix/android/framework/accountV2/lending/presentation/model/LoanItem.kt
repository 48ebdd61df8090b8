/*
 * Builds the display row for one loan from its domain entity. The chosen display mode becomes a
 * single preformatted string, so the UI only shows text.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LoanEntity
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity
import com.mivetix.android.framework.common.presentation.model.StockKeyItem

data class LoanItem(
    val stockKey: StockKeyItem,
    val symbol: String,
    val value: String,
) {

    companion object {

        /**
         * The currency is only used when the display mode is REVENUE.
         */
        fun fromEntity(entity: LoanEntity, displayValue: DisplayLendingValueEntity, currency: String): LoanItem = LoanItem(
            stockKey = StockKeyItem.fromEntity(entity.stockKey),
            symbol = entity.symbol,
            value = getValue(entity, displayValue, currency),
        )

        /**
         * LENT_QUANTITY turns the quantity into a BigDecimal and formats it as a quantity. REVENUE
         * formats the revenue as a price and appends the currency after one space.
         */
        private fun getValue(entity: LoanEntity, displayLendingValue: DisplayLendingValueEntity, currency: String): String = when (displayLendingValue) {
            DisplayLendingValueEntity.LENT_QUANTITY -> entity.quantity.toBigDecimal().toFormattedQuantity()
            DisplayLendingValueEntity.REVENUE -> "${entity.revenue.toFormattedPrice()} $currency"
        }
    }
}
