package com.mivetix.android.framework.trading.confirmation.data.model

import com.mivetix.android.framework.trading.confirmation.domain.model.BuyingPowerChangesEntity

/**
 * Represents the changes in buying power during a trading confirmation.
 *
 * @property afterTradeBuyingPower The buying power after the trade, if available.
 * @property changes The list of changes in buying power, if available.
 * @property initialBuyingPower The initial buying power before the trade, if available.
 */
data class BuyingPowerChangesDto(
    val afterTradeBuyingPower: BuyingPowerChangeDto?,
    val changes: List<BuyingPowerChangeDto>?,
    val initialBuyingPower: BuyingPowerChangeDto?
) {

    /**
     * Converts the DTO to a domain model entity.
     *
     * @return A [BuyingPowerChangesEntity] representing the changes in buying power.
     */
    fun toEntity(): BuyingPowerChangesEntity {
        // A missing changes list becomes an empty list, so the entity never holds null there; for
        // example, changes = null gives changes = []. The initial and after-trade values stay null
        // when absent.
        return BuyingPowerChangesEntity(
            afterTradeBuyingPower = afterTradeBuyingPower?.toEntity(),
            changes = changes.orEmpty().map { it.toEntity() },
            initialBuyingPower = initialBuyingPower?.toEntity()
        )
    }
}
