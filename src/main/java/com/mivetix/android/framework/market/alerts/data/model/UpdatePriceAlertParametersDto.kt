/*
 * Holds the values sent to update an existing price alert, copied from the same parameters used to
 * create one.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity
import java.math.BigDecimal

data class UpdatePriceAlertParametersDto(
    val id: Long,
    val maximum: BigDecimal?,
    val minimum: BigDecimal?,
    val stockKey: String,
    val type: PriceAlertTypeDto
) {

    companion object {

        /**
         * Throws IllegalStateException when entity.id is null; the bounds may stay null, and the
         * type is mapped through PriceAlertTypeDto.fromEntity.
         */
        fun fromCreateParameters(entity: CreatePriceAlertParametersEntity) =
            UpdatePriceAlertParametersDto(
                id = checkNotNull(entity.id),
                maximum = entity.maximum,
                minimum = entity.minimum,
                stockKey = entity.stockKey,
                type = PriceAlertTypeDto.fromEntity(entity.type)
            )
    }
}
