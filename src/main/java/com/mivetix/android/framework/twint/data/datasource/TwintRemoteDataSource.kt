/*
 * Sends the request id to TwintServices.authorize through apiCallResult; the response has no body,
 * so the flow only reports success or failure as Result<Unit>.
 */
package com.mivetix.android.framework.twint.data.datasource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.twint.data.api.TwintServices
import kotlinx.coroutines.flow.Flow

class TwintRemoteDataSource(
    private val twintServices: TwintServices
) : TwintDataSource, RemoteDataSource {
    override fun authorize(requestId: String): Flow<Result<Unit>> =
        apiCallResult(call = { twintServices.authorize(requestId) })
}
