/*
 * Keeps the whats-new state in memory only, so each new instance starts out as unseen.
 */
package com.mivetix.android.framework.whatsNew.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class WhatsNewFakeDataSource : WhatsNewDataSource, FakeDataSource {
    private val hasSeenWhatsNew: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun hasSeenWhatsNew(): Flow<Boolean> = hasSeenWhatsNew

    override fun dismissWhatsNew() {
        // A StateFlow ignores a value equal to its current one, so repeated dismissals emit
        // nothing new.
        hasSeenWhatsNew.value = true
    }
}
