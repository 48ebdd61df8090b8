/*
 * Contract for sources reporting, as a flow, whether app notifications are enabled.
 */
package com.mivetix.android.framework.notifications.data.dataSource

import kotlinx.coroutines.flow.Flow

interface ManageNotificationsDataSource {
  fun areAppNotificationsEnabled(): Flow<Boolean>
}
