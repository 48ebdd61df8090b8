/*
 * Domain-facing repository that reports whether the app may post notifications by passing the call
 * straight to the data source it was built with.
 */
package com.mivetix.android.framework.notifications.data

import com.mivetix.android.framework.notifications.data.dataSource.ManageNotificationsDataSource
import com.mivetix.android.framework.notifications.domain.ManageNotificationsRepositoryInterface
import kotlinx.coroutines.flow.Flow

class ManageNotificationsRepository(
    private val manageNotificationsDataSource: ManageNotificationsDataSource
) : ManageNotificationsRepositoryInterface {

    /**
     * Returns the source's flow unchanged, with no caching or mapping.
     */
    override fun areAppNotificationsEnabled(): Flow<Boolean> {
        return manageNotificationsDataSource.areAppNotificationsEnabled()
    }
}
