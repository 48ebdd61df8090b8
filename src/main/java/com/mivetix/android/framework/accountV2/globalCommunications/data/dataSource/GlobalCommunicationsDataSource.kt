/*
 * Contract for an announcements stream; unlike the rate and lending sources, it gives the DTO
 * itself, not a Result.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource

import com.mivetix.android.framework.accountV2.globalCommunications.data.model.GlobalCommunicationsDto
import kotlinx.coroutines.flow.Flow

interface GlobalCommunicationsDataSource {

    fun getGlobalCommunications(): Flow<GlobalCommunicationsDto>
}
