/*
 * Reads and writes the parameters of the current order through the local source, and serves legal
 * documents by url. A document is downloaded only when no stored file exists, and each download is
 * stored before its file is emitted.
 */
package com.mivetix.android.framework.trading.root.data

import com.mivetix.android.framework.trading.root.data.dataSource.TradingDataSource
import com.mivetix.android.framework.trading.root.data.dataSource.TradingLocalDataSource
import com.mivetix.android.framework.trading.root.domain.TradingRepositoryInterface
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class TradingRepository(
    private val tradingDataSource: TradingDataSource,
    private val tradingLocalDataSource: TradingLocalDataSource
) : TradingRepositoryInterface {

    /**
     * Emits null when no order parameters are stored, which the confirmation treats as an error.
     */
    override fun getTradingParameters(): Flow<TradingParametersEntity?> =
        tradingLocalDataSource.getTradingParameters()

    override fun setTradingParameters(tradingParameters: TradingParametersEntity) =
        tradingLocalDataSource.setTradingParameters(tradingParameters)

    /**
     * A document already stored is served from its file; otherwise it is downloaded and stored.
     */
    override fun getDocument(url: String): Flow<Result<File>> = flow {
        // Only the first value of the stored-document lookup is taken, so this is a single check
        // and not an ongoing observation.
        val storedFile = tradingLocalDataSource.getDocument(url).first()
        if (storedFile != null) {
            emit(Result.success(storedFile))
        } else {
            // Each successful download is saved, and the saved file, not the raw content, is
            // emitted. A failure is passed on unchanged and nothing is stored, so the next call
            // tries the download again.
            emitAll(
                tradingDataSource.getDocument(url).map { result ->
                    result.fold(
                        onSuccess = { content ->
                            Result.success(tradingLocalDataSource.saveDocument(url, content).first())
                        },
                        onFailure = { Result.failure(it) }
                    )
                }
            )
        }
    }
}
