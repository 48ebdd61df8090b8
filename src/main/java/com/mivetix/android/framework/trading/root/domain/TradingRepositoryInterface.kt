/*
 * Contract the trading use cases call: order parameters shared between mask and confirmation, and
 * legal documents delivered as local files wrapped in Result.
 */
package com.mivetix.android.framework.trading.root.domain

import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import java.io.File
import kotlinx.coroutines.flow.Flow

interface TradingRepositoryInterface {

    fun getTradingParameters(): Flow<TradingParametersEntity?>

    fun setTradingParameters(tradingParameters: TradingParametersEntity)

    fun getDocument(url: String): Flow<Result<File>>
}
