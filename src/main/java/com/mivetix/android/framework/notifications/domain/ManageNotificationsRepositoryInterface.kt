/*
 * Domain contract reporting, as a flow, whether app notifications are enabled.
 */
package com.mivetix.android.framework.notifications.domain

import kotlinx.coroutines.flow.Flow

interface ManageNotificationsRepositoryInterface {
    fun areAppNotificationsEnabled(): Flow<Boolean>
}
