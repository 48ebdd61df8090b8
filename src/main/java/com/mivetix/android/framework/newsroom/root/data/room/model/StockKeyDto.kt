/*
 * Pairs a stock key (ISIN, exchange, currency) with the id of the newsroom item it belongs to,
 * converting to and from the common StockKeyEntity.
 */
package com.mivetix.android.framework.newsroom.root.data.room.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

data class StockKeyDto(
    val currency: String,
    val exchangeId: String,
    val isin: String,
    val newsroomId: String
) {

    fun toEntity(): StockKeyEntity {
        // Delegates to the common stock key model for the entity conversion
        return com.mivetix.android.framework.common.data.model.StockKeyDto(
            isin,
            exchangeId,
            currency
        ).toEntity()
    }

    companion object {

        /**
         * StockKeyEntity carries no newsroom id, so the caller must supply it here; toEntity drops
         * it again on the way back.
         */
        fun fromEntity(entity: StockKeyEntity, newsroomId: String): StockKeyDto {
            return StockKeyDto(
                currency = entity.currency,
                exchangeId = entity.exchangeId,
                isin = entity.isin,
                newsroomId = newsroomId
            )
        }
    }
}
