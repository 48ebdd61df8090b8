package com.mivetix.android.framework.rescueMode.data.dataSource

import kotlinx.coroutines.flow.Flow

/**
 * The last rescue message the user closed, so it is not shown again.
 */
interface RescueModeLocalDataSource {
    fun getDismissedMessage(): Flow<String?>
    fun setDismissedMessage(message: String)
}
