/*
 * Holds the inputs for creating a price alert; id, maximum and minimum may be null, and the bounds
 * are BigDecimal so decimals stay exact.
 */
package com.mivetix.android.framework.market.alerts.domain.model

import java.math.BigDecimal

data class CreatePriceAlertParametersEntity(
    val id: Long?,
    val maximum: BigDecimal?,
    val minimum: BigDecimal?,
    val stockKey: String,
    val type: PriceAlertTypeEntity
)
