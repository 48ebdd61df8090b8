/*
 * Price values a price alert can watch, including last change percent.
 */
package com.mivetix.android.framework.market.alerts.domain.model

enum class PriceAlertTypeEntity {
    ASK,
    BID,
    LAST,
    LAST_CHANGE_PERCENT
}
