/*
 * Lists the alert services, each marked as bank or not; isInfo is always the opposite of isBank.
 */
package com.mivetix.android.framework.market.alerts.domain.model

enum class AlertServiceEntity(val isBank: Boolean) {
    CARD_ALERT(true),
    NEWS_ALERT(false),
    ORDER_ALERT(true),
    PRICE_ALERT(false);

    val isInfo: Boolean = !isBank
}
