/*
 * Keeps the dismissed rescue message in memory only, so it is lost when the process ends.
 */
package com.mivetix.android.framework.rescueMode.data.dataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class RescueModeLocalFakeDataSource : RescueModeLocalDataSource {
    private val dismissedMessage = MutableStateFlow<String?>(null)

    override fun getDismissedMessage(): Flow<String?> = dismissedMessage

    override fun setDismissedMessage(message: String) {
        // StateFlow skips equal values, so dismissing the same message twice emits it only once.
        dismissedMessage.value = message
    }
}
