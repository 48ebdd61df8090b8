/*
 * Turns a quoted asset entity into display strings for one holding row. Amounts are formatted with
 * the shared price, percent and quantity helpers, while symbol, currencies and gainVariation are
 * passed through unchanged.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import com.mivetix.android.framework.accountV2.assets.domain.model.QuotedAssetEntity
import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity

/**
 * Amounts are held only as formatted strings, so gainVariation is the only numeric field left for
 * logic.
 */
data class QuotedAssetItem(
    val gain: String,
    val gainCurrency: String,
    val gainPercent: String,
    val gainVariation: Int,
    val quantity: String,
    val symbol: String,
    val total: String,
    val totalCurrency: String,
    val unitCost: String?,
    val unitCostCurrency: String?,
) {
    companion object {
        /**
         * A null unitCost stays null because of the safe call, and unitCostCurrency is copied
         * separately, so each can be null on its own.
         */
        fun fromEntity(entity: QuotedAssetEntity): QuotedAssetItem {
            return QuotedAssetItem(
                gain = entity.gain.toFormattedPrice(),
                gainCurrency = entity.gainCurrency,
                gainPercent = entity.gainPercent.toFormattedPercent(),
                gainVariation = entity.gainVariation,
                quantity = entity.quantity.toFormattedQuantity(),
                symbol = entity.symbol,
                total = entity.total.toFormattedPrice(),
                totalCurrency = entity.totalCurrency,
                unitCost = entity.unitCost?.toFormattedPrice(),
                unitCostCurrency = entity.unitCostCurrency,
            )
        }
    }
}
