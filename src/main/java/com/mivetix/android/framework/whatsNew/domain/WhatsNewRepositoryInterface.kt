/*
 * Domain contract for the whats-new state, which WhatsNewRepository implements.
 */
package com.mivetix.android.framework.whatsNew.domain

import kotlinx.coroutines.flow.Flow

internal interface WhatsNewRepositoryInterface {
    fun hasSeenWhatsNew(): Flow<Boolean>
    fun dismissWhatsNew()
}
