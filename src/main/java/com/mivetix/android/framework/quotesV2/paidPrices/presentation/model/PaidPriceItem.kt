/*
 * Turns trade entities into display rows. fromEntities finds the largest volumeVal once and passes
 * it to fromEntity, so every row's chartProgression is a share of the same maximum. Status mirrors
 * the entity's status case for case.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.presentation.model

import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceItemEntity

/**
 * One trade row; [chartProgression] is its volume as a share (0 to 1) of the largest volume shown.
 */
data class PaidPriceItem(
    val last: String,
    val status: Status,
    val time: String,
    val volume: String,
    val chartProgression: Float,
) {
    sealed interface Status {
        object BetweenAskBid : Status
        object Ask : Status
        object Bid : Status
        data class Message(val message: String) : Status
    }

    companion object {
        fun fromEntity(entity: PaidPriceItemEntity, maxVolume: Long) = PaidPriceItem(
            last = entity.last,
            status = when (val status = entity.status) {
                PaidPriceItemEntity.Status.Ask -> Status.Ask
                PaidPriceItemEntity.Status.Bid -> Status.Bid
                PaidPriceItemEntity.Status.BetweenAskBid -> Status.BetweenAskBid
                is PaidPriceItemEntity.Status.Message -> Status.Message(status.message)
            },
            time = entity.time,
            volume = entity.volume,
            chartProgression = if (maxVolume > 0) entity.volumeVal.toFloat() / maxVolume else 0f,
        )

        /** Scales every volume against the largest one of the list. */
        fun fromEntities(entities: List<PaidPriceItemEntity>): List<PaidPriceItem> {
            // An empty list gives 0, and a maximum of 0 makes every progression 0 instead of
            // dividing by zero. For example, volumes of 50 and 200 give 0.25 and 1.
            val maxVolume = entities.maxOfOrNull { it.volumeVal } ?: 0L
            return entities.map { fromEntity(it, maxVolume) }
        }
    }
}
