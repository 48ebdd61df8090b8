/*
 * Pairs a notifications section identifier with the alert statuses listed under it.
 */
package com.mivetix.android.framework.notifications.domain.model

import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity

data class NotificationsSectionEntity(
    val id: NotificationsSectionIdEntity,
    val alertStatus: List<AlertStatusEntity>
)
