/*
 * Converts one paid-price payload row into a PaidPriceItemEntity, turning its status code string
 * into a Status case.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.model

import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceItemEntity

data class PaidPriceItemDto(
    val last: String,
    val status: String,
    val time: String,
    val volume: String,
    val volumeVal: Int
){
    fun toEntity(): PaidPriceItemEntity = PaidPriceItemEntity(
        last,
        when (status) {
            // Known codes map to their own cases. Any other string is kept verbatim as a Message,
            // so unknown codes are not lost.
            TRADED_BETWEEN_ASK_BID -> PaidPriceItemEntity.Status.BetweenAskBid
            TRADED_ASK -> PaidPriceItemEntity.Status.Ask
            TRADED_BID -> PaidPriceItemEntity.Status.Bid
            else -> PaidPriceItemEntity.Status.Message(status)
        },
        time,
        volume,
        volumeVal.toLong()
    )

    /**
     * These codes must match the ones in the Room PaidPriceDto, which writes Status back as these
     * strings.
     */
    private companion object {
        const val TRADED_BETWEEN_ASK_BID = ""
        const val TRADED_ASK = "+"
        const val TRADED_BID = "-"
    }
}
