/*
 * Fetches the rescue status from the server through RescueModeServices. apiCall turns the
 * suspending Retrofit response into the flow that the data source interface returns.
 */
package com.mivetix.android.framework.rescueMode.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.rescueMode.data.api.RescueModeServices
import com.mivetix.android.framework.rescueMode.data.model.RescueModeDto
import kotlinx.coroutines.flow.Flow

class RescueModeRemoteDataSource(
    private val rescueModeServices: RescueModeServices
) : RescueModeDataSource, RemoteDataSource {
    @Suppress("DEPRECATION")
    override fun getRescueMode(): Flow<RescueModeDto> = apiCall(call = { rescueModeServices.getRescueMode() })
}
