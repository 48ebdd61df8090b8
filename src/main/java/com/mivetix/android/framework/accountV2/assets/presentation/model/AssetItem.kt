/*
 * Models asset display items as a sealed hierarchy, with one variant for a single asset and one
 * for a total value. Asset.fromEntity maps an AssetEntity field by field into FormattedValueItem
 * wrappers and derives two sign flags from the raw numbers. It also fills value with whichever
 * field the caller's DisplayValueEntity selects. Asset is Parcelable so it can travel through
 * Android bundles, while TotalValue is not.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import android.os.Parcelable

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetsTotalValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity

import kotlinx.parcelize.Parcelize

sealed interface AssetItem {

    /**
     * Wrapper around an asset value.
     */
    @Parcelize
    data class Asset(
        val currency: FormattedValueItem,
        val dailyChange: FormattedValueItem,
        val dailyChangePercent: FormattedValueItem,
        val dailyChangeVariation: Int,
        val gain: FormattedValueItem,
        val gainPercent: FormattedValueItem,
        val gainVariation: Int,
        val isTradable: Boolean,
        val last: FormattedValueItem,
        val quantity: FormattedValueItem,
        val stockKey: String,
        val symbol: FormattedValueItem,
        val total: FormattedValueItem,
        val unitCost: FormattedValueItem,
        val value: FormattedValueItem
    ) : AssetItem, Parcelable {
        companion object {

            /**
             * The variation fields are signum results, so -1, 0 or 1: a gain of -3.40 gives -1 and
             * 0.00 gives 0. dailyChangeVariation is taken from the percentage, while gainVariation
             * comes from the absolute gain.
             */
            fun fromEntity(
                entity: AssetEntity,
                displayValue: DisplayValueEntity
            ) = Asset(
                currency = FormattedValueItem.fromString(entity.stockKey.currency),
                dailyChange = FormattedValueItem.fromPriceEntity(entity.dailyChange),
                dailyChangePercent = FormattedValueItem.fromPercentEntity(entity.dailyChangePercent),
                dailyChangeVariation = entity.dailyChangePercent.value.signum(),
                gain = FormattedValueItem.fromPriceEntity(entity.gain),
                gainPercent = FormattedValueItem.fromPercentEntity(entity.gainPercent),
                gainVariation = entity.gain.value.signum(),
                isTradable = entity.isTradable,
                last = FormattedValueItem.fromPriceEntity(entity.price),
                quantity = FormattedValueItem.fromQuantity(entity.quantity),
                stockKey = entity.stockKey.toStockKey(),
                symbol = FormattedValueItem.fromString(entity.symbol),
                total = FormattedValueItem.fromPriceEntity(entity.total),
                unitCost = FormattedValueItem.fromPriceEntity(entity.unitCost),
                value = entity.getAssetDisplayValue(displayValue)
            )

            /**
             * This when is an expression with no else branch, so every DisplayValueEntity constant
             * needs a case here. Adding a constant stops compilation until it is mapped. Each
             * branch uses the same formatter as the matching dedicated property.
             */
            private fun AssetEntity.getAssetDisplayValue(
                displayValue: DisplayValueEntity
            ): FormattedValueItem = when (displayValue) {
                DisplayValueEntity.DAILY_CHANGE -> FormattedValueItem.fromPriceEntity(dailyChange)
                // The percentage is the only choice formatted as a percent, and every other branch
                // goes through the price formatter.
                DisplayValueEntity.DAILY_CHANGE_PERCENT -> {
                    FormattedValueItem.fromPercentEntity(dailyChangePercent)
                }
                // The entity's price feeds this choice, the same field that fills last.
                DisplayValueEntity.LAST -> FormattedValueItem.fromPriceEntity(price)
                DisplayValueEntity.TOTAL_VALUE -> FormattedValueItem.fromPriceEntity(total)
                DisplayValueEntity.UNIT_COST -> FormattedValueItem.fromPriceEntity(unitCost)
            }
        }
    }

    /**
     * Carries only one preformatted total and, unlike Asset, cannot be parcelled.
     */
    data class TotalValue(
        val totalValue: FormattedValueItem
    ) : AssetItem {
        companion object {
            /**
             * The same string fills both the raw and formatted value, so no formatting is applied
             * here; the currency becomes the suffix.
             */
            fun fromEntity(entity: AssetsTotalValueEntity) = TotalValue(
                totalValue = FormattedValueItem(
                    formattedValue = entity.totalValue,
                    suffix = entity.currency,
                    value = entity.totalValue
                )
            )
        }
    }
}
