/*
 * Answers each advisory check by asking the status endpoint.
 */
package com.mivetix.android.framework.advisory.check.data.dataSource

import com.mivetix.android.framework.advisory.root.data.api.AdvisoryServices
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AdvisoryCheckRemoteDataSource(
    private val advisoryServices: AdvisoryServices,
) : AdvisoryCheckDataSource, RemoteDataSource {
    /**
     * Each method requests the whole status on its own and keeps one field, so asking both makes
     * two requests. A missing field reads as false.
     */
    override fun isEligible(): Flow<Result<Boolean>> =
        apiCallResult(call = { advisoryServices.getStatus() }, mapper = { status, _ -> status.eligible ?: false })

    override fun hasOptedIn(): Flow<Result<Boolean>> =
        apiCallResult(call = { advisoryServices.getStatus() }, mapper = { status, _ -> status.optedIn ?: false })
}
