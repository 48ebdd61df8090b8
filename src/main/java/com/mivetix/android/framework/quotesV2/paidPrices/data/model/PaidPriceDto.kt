/*
 * Converts a paid-price payload into a PaidPriceEntity that holds only its converted items.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.model

import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceEntity

data class PaidPriceDto(
    val key: String,
    val maxTime: String,
    val minTime: String,
    val paidPrices: List<PaidPriceItemDto>
){
    /**
     * The key, maxTime and minTime values are not carried into the entity.
     */
    fun toEntity(): PaidPriceEntity = PaidPriceEntity(
        paidPrices.map(PaidPriceItemDto::toEntity)
    )
}
