/*
 * Public entry point for reading and dismissing the whats-new state; the internal constructor
 * limits its creation to this module.
 */
package com.mivetix.android.framework.whatsNew.domain

import kotlinx.coroutines.flow.Flow

public class WhatsNewUseCases internal constructor(
    private val whatsNewRepository: WhatsNewRepositoryInterface,
) {
    public fun hasSeenWhatsNew(): Flow<Boolean> = whatsNewRepository.hasSeenWhatsNew()
    public fun dismissWhatsNew() = whatsNewRepository.dismissWhatsNew()
}
