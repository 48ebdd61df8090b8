package com.mivetix.android.framework.trading.root.domain

import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Shared by the trading masks and the confirmation: the mask stores the order parameters, the
 * confirmation reads them.
 */
class TradingUseCases(private val tradingRepository: TradingRepositoryInterface) {

    fun getTradingParameters(): Flow<TradingParametersEntity?> = tradingRepository.getTradingParameters()

    fun setTradingParameters(tradingParameters: TradingParametersEntity) =
        tradingRepository.setTradingParameters(tradingParameters)

    fun getDocument(url: String): Flow<Result<File>> = tradingRepository.getDocument(url)
}
