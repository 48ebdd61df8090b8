/*
 * Pairs an alert service with whether it is active, built from the domain status by converting its
 * service by name.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity

data class AlertStatusItem(
    val active: Boolean,
    val service: AlertServiceItem
) {
    companion object {
        fun fromEntity(entity: AlertStatusEntity): AlertStatusItem {
            return AlertStatusItem(
                active = entity.active,
                service = AlertServiceItem.fromEntity(entity.service)
            )
        }
    }
}
