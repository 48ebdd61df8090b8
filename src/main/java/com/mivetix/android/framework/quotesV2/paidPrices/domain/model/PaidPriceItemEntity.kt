package com.mivetix.android.framework.quotesV2.paidPrices.domain.model

/**
 * One trade: its price, where it happened relative to the spread (at the ask, at the bid, between
 * them, or a notice instead), its time, and its volume as text and as a number for comparison.
 */
data class PaidPriceItemEntity(
    val last: String,
    val status: Status,
    val time: String,
    val volume: String,
    val volumeVal: Long,
) {
    sealed interface Status {
        object BetweenAskBid : Status
        object Ask : Status
        object Bid : Status
        data class Message(val message: String) : Status
    }
}
