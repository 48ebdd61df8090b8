/*
 * Source that always reports notifications as disabled, without asking the system.
 */
package com.mivetix.android.framework.notifications.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ManageNotificationsFakeDataSource : ManageNotificationsDataSource, FakeDataSource {

    override fun areAppNotificationsEnabled(): Flow<Boolean> {
        // Emits a single false, then completes.
        return flowOf(false)
    }
}
