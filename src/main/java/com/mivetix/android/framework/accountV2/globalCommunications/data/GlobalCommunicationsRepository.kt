/*
 * Turns the announcement DTOs from the data source into domain entities with toEntity, one entity
 * per emission. Whether values come from the network or a file, and how often they refresh, is up
 * to the data source.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data

import com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource.GlobalCommunicationsDataSource
import com.mivetix.android.framework.accountV2.globalCommunications.domain.GlobalCommunicationsRepositoryInterface
import com.mivetix.android.framework.accountV2.globalCommunications.domain.model.GlobalCommunicationsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GlobalCommunicationsRepository(
    private val globalCommunicationsDataSource: GlobalCommunicationsDataSource
) : GlobalCommunicationsRepositoryInterface {

    override fun getGlobalCommunications(): Flow<GlobalCommunicationsEntity> =
        globalCommunicationsDataSource.getGlobalCommunications().map { it.toEntity() }
}
