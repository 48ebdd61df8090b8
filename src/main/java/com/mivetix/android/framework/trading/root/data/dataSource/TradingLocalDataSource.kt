package com.mivetix.android.framework.trading.root.data.dataSource

import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import okio.ByteString

interface TradingLocalDataSource {
    /**
     * Parameters of the order being placed, null until a mask has set them.
     */
    fun getTradingParameters(): Flow<TradingParametersEntity?>

    fun setTradingParameters(tradingParameters: TradingParametersEntity)

    /**
     * The stored file for [url], or null when it has not been downloaded yet.
     */
    fun getDocument(url: String): Flow<File?>

    fun saveDocument(url: String, content: ByteString): Flow<File>
}
