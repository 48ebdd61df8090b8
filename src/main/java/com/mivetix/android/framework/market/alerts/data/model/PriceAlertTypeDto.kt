/*
 * Lists the four price alert types and maps them to and from PriceAlertTypeEntity by constant
 * name. For example, LAST_CHANGE_PERCENT maps to PriceAlertTypeEntity.LAST_CHANGE_PERCENT.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertTypeEntity

enum class PriceAlertTypeDto {
    ASK,
    BID,
    LAST,
    LAST_CHANGE_PERCENT;

    fun toEntity(): PriceAlertTypeEntity {
        // valueOf throws IllegalArgumentException if the entity enum lacks a constant with this
        // exact name.
        return PriceAlertTypeEntity.valueOf(name)
    }

    companion object {
        fun fromEntity(
                entity: PriceAlertTypeEntity
        ): PriceAlertTypeDto {
            return valueOf(entity.name)
        }
    }
}
