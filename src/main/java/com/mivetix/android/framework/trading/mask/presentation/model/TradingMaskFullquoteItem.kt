/*
 * Builds the display model for a trading-mask full quote from its domain entity, turning nullable
 * change figures into readable strings with "-" placeholders. fromEntity is the only construction
 * path shown. The getters below derive a colour name and visibility flags from the item's own
 * fields.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import java.math.BigDecimal

data class TradingMaskFullquoteItem(
    val ask: String,
    val askSize: String,
    val askTime: String,
    val bid: String,
    val bidSize: String,
    val bidTime: String,
    val canActivateRealtimePrices: Boolean,
    val currency: String,
    val lastChangePercent: BigDecimal,
    val lastChangePercentReadableValue: String,
    val lastChangeValue: BigDecimal?,
    val lastChangeReadableValue: String,
    val lastReadableValue: String?,
    val lastTime: String,
    val lastValue: BigDecimal?,
    val message: String?,
    val name: String?,
    val symbol: String,
    val volume: String?
) {

    companion object {

        /**
         * A missing percentage is stored as zero so lastChangePercent stays non-null, while its
         * readable text still shows "-".
         */
        private val MISSING_PERCENTAGE_VALUE: BigDecimal = BigDecimal.ZERO

        fun fromEntity(entity: TradingMaskFullquoteEntity): TradingMaskFullquoteItem {
            val percent = entity.lastChangePercent

            // The formatted number is joined to "%" with a non-breaking space, so the sign cannot
            // wrap onto its own line; a null percentage yields "-".
            val formattedPercent = percent
                ?.let { percent.toFormattedPercent() + "\u00a0%" }
                ?: "-"

            val lastChangeReadableValue = entity.lastChangeValue?.toFormattedPrice() ?: "-"

            return TradingMaskFullquoteItem(
                ask = entity.ask,
                askSize = entity.askSize,
                askTime = entity.askTime,
                bid = entity.bid,
                bidSize = entity.bidSize,
                bidTime = entity.bidTime,
                canActivateRealtimePrices = entity.canActivateRealtimePrices,
                currency = entity.currency,
                lastChangePercent = percent ?: MISSING_PERCENTAGE_VALUE,
                lastChangePercentReadableValue = formattedPercent,
                lastChangeValue = entity.lastChangeValue,
                lastChangeReadableValue = lastChangeReadableValue,
                lastReadableValue = entity.lastReadableValue,
                lastTime = entity.lastTime,
                lastValue = entity.lastValue,
                message = entity.message,
                name = entity.name,
                symbol = entity.symbol,
                volume = entity.volume
            )
        }
    }

    val variationColor: String?
        get() {
            // Colour follows the sign of the absolute change, not the percentage. For example,
            // -0.5 gives red, 2 gives green, and 0 falls to gray because signum returns only -1, 0
            // or 1. A null change gives no colour at all.
            return when (lastChangeValue?.signum()) {
                null -> null
                -1 -> Quote.VariationColor.red.name
                1 -> Quote.VariationColor.green.name
                else -> Quote.VariationColor.gray.name
            }
        }

    val hasBidAskTime: Boolean
        get() {
            // True when either time is present; empty or whitespace-only strings count as missing.
            return askTime.isNotBlank() || bidTime.isNotBlank()
        }

    val hasMessage: Boolean
        get() {
            // A null or whitespace-only message counts as no message.
            return message.isNullOrBlank().not()
        }
}
