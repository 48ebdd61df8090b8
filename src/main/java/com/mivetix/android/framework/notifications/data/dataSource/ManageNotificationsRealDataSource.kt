/*
 * Reports the system's notification setting for this app as a one-value flow.
 */
package com.mivetix.android.framework.notifications.data.dataSource

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ManageNotificationsRealDataSource(
    private val context: Context
) : ManageNotificationsDataSource {

    override fun areAppNotificationsEnabled(): Flow<Boolean> {
        // The flow is cold, so each collection reads the setting again.
        return flow {
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            // Falls back to false when no NotificationManager service is available.
            emit(notificationManager?.areNotificationsEnabled() ?: false)
        }
    }
}
