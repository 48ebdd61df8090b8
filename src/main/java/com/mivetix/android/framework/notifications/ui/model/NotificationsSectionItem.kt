/*
 * Builds the UI model of a notifications section from its domain entity, converting the id and
 * each alert status through their own fromEntity mappers.
 */
package com.mivetix.android.framework.notifications.ui.model

import com.mivetix.android.framework.market.alerts.ui.model.AlertStatusItem
import com.mivetix.android.framework.notifications.domain.model.NotificationsSectionEntity

data class NotificationsSectionItem(
    val id: NotificationsSectionIdItem,
    val alertStatus: List<AlertStatusItem>,
) {
    companion object {
        fun fromEntity(entity: NotificationsSectionEntity): NotificationsSectionItem {
            // Alert statuses keep their order, and an empty list stays empty.
            return NotificationsSectionItem(
                id = NotificationsSectionIdItem.fromEntity(entity.id),
                alertStatus = entity.alertStatus.map { AlertStatusItem.fromEntity(it) }
            )
        }
    }
}
