/*
 * Converts a price alert domain entity into its request form field by field, passing the nullable
 * id and price bounds through unchanged and mapping the type via PriceAlertTypeDto.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity
import java.math.BigDecimal

data class CreatePriceAlertParametersDto(
    val id: Long?,
    val maximum: BigDecimal?,
    val minimum: BigDecimal?,
    val stockKey: String,
    val type: PriceAlertTypeDto
) {
    companion object {
        fun fromEntity(entity: CreatePriceAlertParametersEntity): CreatePriceAlertParametersDto {
            // Arguments are positional and must follow constructor order.
            return CreatePriceAlertParametersDto(
                entity.id,
                entity.maximum,
                entity.minimum,
                entity.stockKey,
                PriceAlertTypeDto.fromEntity(entity.type)
            )
        }
    }
}
