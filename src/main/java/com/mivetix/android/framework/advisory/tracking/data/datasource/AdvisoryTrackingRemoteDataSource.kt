/*
 * Posts each tracking event to the advisory tracking endpoint. apiCallResult turns the suspend
 * Retrofit call into the flow of Result the repository returns.
 */
package com.mivetix.android.framework.advisory.tracking.data.datasource

import com.mivetix.android.framework.advisory.root.data.api.AdvisoryServices
import com.mivetix.android.framework.advisory.tracking.data.model.AdvisoryTrackingEventDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AdvisoryTrackingRemoteDataSource(
    private val advisoryServices: AdvisoryServices,
) : AdvisoryTrackingDataSource, RemoteDataSource {
    override fun trackEvent(event: AdvisoryTrackingEventDto): Flow<Result<Unit>> =
        apiCallResult(call = { advisoryServices.trackEvent(event) })
}
