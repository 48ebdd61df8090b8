/*
 * Forwards the whats-new seen state and the dismiss action unchanged to the injected data source,
 * so the domain layer depends only on the repository interface.
 */
package com.mivetix.android.framework.whatsNew.data

import com.mivetix.android.framework.whatsNew.data.dataSource.WhatsNewDataSource
import com.mivetix.android.framework.whatsNew.domain.WhatsNewRepositoryInterface
import kotlinx.coroutines.flow.Flow

internal class WhatsNewRepository(
    private val whatsNewDataSource: WhatsNewDataSource,
) : WhatsNewRepositoryInterface {
    override fun hasSeenWhatsNew(): Flow<Boolean> = whatsNewDataSource.hasSeenWhatsNew()
    override fun dismissWhatsNew() = whatsNewDataSource.dismissWhatsNew()
}
