/*
 * Identifies a notifications section; each NotificationsSectionEntity carries one.
 */
package com.mivetix.android.framework.notifications.domain.model

enum class NotificationsSectionIdEntity {
    ALERTS,
    BANK
}
