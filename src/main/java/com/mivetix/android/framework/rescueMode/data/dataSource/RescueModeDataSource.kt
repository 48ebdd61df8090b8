/*
 * Source of the current rescue mode status, delivered as a flow of the raw file model.
 */
package com.mivetix.android.framework.rescueMode.data.dataSource

import com.mivetix.android.framework.rescueMode.data.model.RescueModeDto
import kotlinx.coroutines.flow.Flow

interface RescueModeDataSource {
    fun getRescueMode(): Flow<RescueModeDto>
}
