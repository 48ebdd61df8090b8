/*
 * Holds one price alert, with its id, instrument, optional min and max bounds, trigger, price type
 * and status; only email, max and min may be null.
 */
package com.mivetix.android.framework.market.alerts.domain.model

import java.math.BigDecimal

data class PriceAlertEntity(
    val alertId: Long,
    val email: String?,
    val market: String,
    val max: BigDecimal?,
    val min: BigDecimal?,
    val name: String,
    val status: Status,
    val statusTime: String,
    val stockKey: String,
    val symbol: String,
    val trigger: String,
    val type: PriceAlertTypeEntity
) {
    /**
     * Lifecycle state of the alert, with the time kept as a string in statusTime.
     */
    enum class Status {
        ACTIVATED,
        EXECUTED,
        SUSPENDED
    }
}
