package com.mivetix.android.framework.trading.root.data.dataSource

import kotlinx.coroutines.flow.Flow
import okio.ByteString

interface TradingDataSource {
    /**
     * Content of the legal document found at [url].
     */
    fun getDocument(url: String): Flow<Result<ByteString>>
}
