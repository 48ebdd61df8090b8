/*
 * Holds a price alert form as text fields, checks it is complete, and converts it to the domain
 * request, parsing the bounds into BigDecimal.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity

data class CreatePriceAlertParametersItem(
    val id: Long? = null,
    val maximum: String? = null,
    val minimum: String? = null,
    val stockKey: String? = null,
    val type: PriceAlertTypeItem? = null
) {
    /**
     * Valid with a type, a stock key and at least one bound, e.g. only a minimum of "10" passes.
     */
    val areValid: Boolean
        get() = type != null && stockKey != null && (maximum != null || minimum != null)

    /**
     * checkNotNull throws IllegalStateException when stockKey or type is null, so call this only
     * after areValid is true.
     */
    fun toEntity(): CreatePriceAlertParametersEntity {
        return CreatePriceAlertParametersEntity(
            id = id,
            maximum = maximum?.toBigDecimalOrNull(),
            minimum = minimum?.toBigDecimalOrNull(),
            stockKey = checkNotNull(stockKey),
            type = checkNotNull(type).toEntity()
        )
    }

    companion object {
        /**
         * Prefills the form from an existing alert, formatting its bounds as text; a null alert
         * gives all-null fields, which areValid rejects.
         */
        fun fromAlert(alert: PriceAlertItem?): CreatePriceAlertParametersItem {
            return CreatePriceAlertParametersItem(
                id = alert?.alertId,
                maximum = alert?.max?.toFormattedPrice(),
                minimum = alert?.min?.toFormattedPrice(),
                stockKey = alert?.stockKey,
                type = alert?.type
            )
        }
    }
}
