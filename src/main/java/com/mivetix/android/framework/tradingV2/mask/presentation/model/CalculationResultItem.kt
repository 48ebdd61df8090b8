/*
 * Turns a calculated quantity and total into what the mask inputs show, keeping the raw numbers
 * beside their formatted text.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import java.math.BigDecimal

/**
 * A calculated quantity and total, formatted for the inputs, with the input the user changed
 * ([field]), which keeps the text typed.
 */
data class CalculationResultItem(
    val field: TradingMaskInputItem,
    val quantity: BigDecimal,
    val formattedQuantity: String,
    val total: BigDecimal,
    val formattedTotal: String,
    val transactionType: TransactionTypeItem,
) {
    companion object {
        /**
         * Quantity is formatted with toFormattedQuantity and total with toFormattedPrice, both in
         * input form; the changed input and the transaction side come from the caller, since the
         * entity carries neither.
         */
        fun fromEntity(
            entity: CalculationResultEntity,
            updatedField: TradingMaskInputItem,
            transactionType: TransactionTypeItem,
        ) = CalculationResultItem(
            field = updatedField,
            quantity = entity.quantity,
            formattedQuantity = entity.quantity.toFormattedQuantity(isInput = true),
            total = entity.total,
            formattedTotal = entity.total.toFormattedPrice(isInput = true),
            transactionType = transactionType,
        )
    }
}
