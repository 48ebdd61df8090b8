/*
 * Answers every document request with the same PDF resource, whatever the url. The resource is
 * read whole on the IO dispatcher and emitted once as a ByteString, and the flow then goes through
 * mapToResult to give the declared Result type.
 */
package com.mivetix.android.framework.trading.root.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Every legal document of the fake environment is the same PDF shipped with the app.
 */
class TradingFakeDataSource : TradingDataSource, FakeDataSource {

    override fun getDocument(url: String): Flow<Result<ByteString>> = flow {
        val bytes = withContext(Dispatchers.IO) {
            // A null class loader or a missing resource both end as null, which reaches the throw
            // below; use closes the stream after reading.
            this@TradingFakeDataSource::class.java.classLoader
                ?.getResourceAsStream(DOCUMENT_FILE)
                ?.use { it.readBytes() }
        } ?: throw JsonException("Unable to read file $DOCUMENT_FILE")
        emit(bytes.toByteString())
    }.mapToResult()

    private companion object {
        const val DOCUMENT_FILE = "trading/legal_document.pdf"
    }
}
