/*
 * Builds the request form of a news alert from its domain entity, taking parameters as filters and
 * converting the type through NewsAlertsTypeDto.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.CreateNewsAlertParametersEntity

data class CreateNewsAlertParametersDto(
    val isin: String?,
    val filters: Map<String, String>,
    val title: String,
    val type: NewsAlertsTypeDto
) {
    companion object {
        fun fromEntity(entity: CreateNewsAlertParametersEntity): CreateNewsAlertParametersDto {
            // Arguments are positional, so they must follow constructor order: isin, filters,
            // title, type.
            return CreateNewsAlertParametersDto(
                entity.isin,
                entity.parameters,
                entity.title,
                NewsAlertsTypeDto.fromEntity(entity.type)
            )
        }

    }
}
