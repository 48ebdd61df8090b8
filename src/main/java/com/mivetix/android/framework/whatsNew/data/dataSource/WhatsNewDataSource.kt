/*
 * Contract implemented by both the in-memory and the preferences-backed whats-new sources.
 */
package com.mivetix.android.framework.whatsNew.data.dataSource

import kotlinx.coroutines.flow.Flow

internal interface WhatsNewDataSource {
    fun hasSeenWhatsNew(): Flow<Boolean>
    fun dismissWhatsNew()
}
