/*
 * Fetches a legal document through TradingServices and reads the whole response body into one
 * ByteString, closing the body with use. The call and this mapping both run inside apiCallResult,
 * which yields the Result flow.
 */
package com.mivetix.android.framework.trading.root.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.trading.root.data.api.TradingServices
import kotlinx.coroutines.flow.Flow
import okio.ByteString

class TradingRemoteDataSource(
    private val tradingServices: TradingServices
) : TradingDataSource, RemoteDataSource {

    /**
     * The whole body is read into memory.
     */
    override fun getDocument(url: String): Flow<Result<ByteString>> =
        apiCallResult(
            call = { tradingServices.getDocument(url) },
            mapper = { body, _ -> body.use { it.source().readByteString() } }
        )
}
