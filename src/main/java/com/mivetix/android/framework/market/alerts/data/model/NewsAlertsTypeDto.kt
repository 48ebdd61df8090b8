/*
 * Lists the three news alert categories of the data layer and maps a domain type onto them by
 * constant name.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsTypeEntity

enum class NewsAlertsTypeDto {
    COMPANY,
    MACROECONOMY,
    SECTOR;

    companion object {
        fun fromEntity(
                entity: NewsAlertsTypeEntity
        ): NewsAlertsTypeDto {
            // valueOf throws IllegalArgumentException when the entity's name has no constant here,
            // so both enums must keep identical names.
            return valueOf(entity.name)
        }
    }
}
