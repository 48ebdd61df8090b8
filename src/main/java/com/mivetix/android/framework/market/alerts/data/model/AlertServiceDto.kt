/*
 * Maps alert service kinds between the data and domain enums by matching constant names.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity

enum class AlertServiceDto {
    CARD_ALERT,
    NEWS_ALERT,
    ORDER_ALERT,
    PRICE_ALERT,
    MOBILE_LEVEL_3;

    companion object {
        /**
         * valueOf throws IllegalArgumentException when no constant has that name.
         */
        fun fromEntity(entity: AlertServiceEntity): AlertServiceDto = valueOf(entity.name)
    }

    fun toEntity(): AlertServiceEntity = AlertServiceEntity.valueOf(name)
}
