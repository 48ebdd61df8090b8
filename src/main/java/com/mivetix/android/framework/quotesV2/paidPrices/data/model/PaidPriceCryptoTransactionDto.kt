package com.mivetix.android.framework.quotesV2.paidPrices.data.model

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceItemEntity
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One trade of a cryptocurrency pair: price and amount as plain numbers, the ISO time, and the
 * side of the taker ("BUY" hits the ask, "SELL" the bid).
 */
data class PaidPriceCryptoTransactionDto(
    val price: String,
    val amount: String,
    val time: String,
    val side: String,
) {
    /**
     * Null when the time is not "yyyy-MM-ddTHH:mm:ss" (with an optional zone, such as "Z" or
     * "+01:00"); a time without a zone is the device's local time.
     */
    val timeAsDate: Date?
        get() = runCatching { SimpleDateFormat(ISO_PATTERN + ZONE_PATTERN, Locale.US).parse(time) }
            .recoverCatching { SimpleDateFormat(ISO_PATTERN, Locale.US).parse(time.take(ISO_PATTERN_LENGTH)) }
            .getOrNull()

    /** Price and amount get the decimals of the pair's minimum steps. */
    fun toEntity(numberFormat: NumberFormatEntity): PaidPriceItemEntity {
        val amountValue = amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val baseStep = numberFormat.minBaseIncrement?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
        return PaidPriceItemEntity(
            last = price.formatWith(numberFormat.minQuoteIncrement),
            status = when (side) {
                SIDE_BUY -> PaidPriceItemEntity.Status.Ask
                SIDE_SELL -> PaidPriceItemEntity.Status.Bid
                else -> PaidPriceItemEntity.Status.BetweenAskBid
            },
            time = timeAsDate?.let { SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(it) } ?: time,
            volume = amount.formatWith(numberFormat.minBaseIncrement),
            // Counted in minimum steps, so fractional amounts compare as whole numbers.
            volumeVal = (baseStep?.let { amountValue.divide(it, 0, RoundingMode.DOWN) } ?: amountValue).toLong(),
        )
    }

    private fun String.formatWith(increment: String?): String {
        val number = toBigDecimalOrNull() ?: return this
        val decimals = increment?.toBigDecimalOrNull()?.stripTrailingZeros()?.scale()?.coerceAtLeast(0) ?: return this
        return DecimalFormat("#,##0").apply {
            minimumFractionDigits = decimals
            maximumFractionDigits = decimals
        }.format(number.setScale(decimals, RoundingMode.HALF_UP))
    }

    private companion object {
        const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        const val ISO_PATTERN_LENGTH = 19
        const val ZONE_PATTERN = "XXX"
        const val DISPLAY_PATTERN = "HH:mm:ss"
        const val SIDE_BUY = "BUY"
        const val SIDE_SELL = "SELL"
    }
}
