/*
 * Models the buying-power JSON body and turns it into database rows for one card; every field is
 * nullable, so absent keys decode without error.
 */
package com.mivetix.cards.data.datasource.remote.model.buying_power

import com.squareup.moshi.JsonClass
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity

@JsonClass(generateAdapter = true)
data class BuyingPowerDto(
    val totalAmount: Double? = null,
    val currency: String? = null,
    val detailsList: List<DetailsListDto>? = null,
) {
    /**
     * Only detailsList becomes rows, and totalAmount and currency are dropped. A null list gives
     * an empty list, and three details give three entities, each null string stored as empty text
     * and a null value as 0.0.
     */
    fun toEntity(cardId: Long): List<BuyingPowerEntity> =
        detailsList?.map { it.toEntity(cardId) }.orEmpty()

    @JsonClass(generateAdapter = true)
    data class DetailsListDto(
        val currency: String? = null,
        val currencyDisplayName: String? = null,
        val currencyIconLink: String? = null,
        val value: Double? = null,
    ) {
        fun toEntity(cardId: Long) = BuyingPowerEntity(
            cardId = cardId,
            currency = currency.orEmpty(),
            currencyDisplayName = currencyDisplayName.orEmpty(),
            currencyIconLink = currencyIconLink.orEmpty(),
            value = value ?: 0.0,
        )
    }
}
