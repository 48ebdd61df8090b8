package com.mivetix.android.framework.trading.confirmation.domain

import com.mivetix.android.framework.trading.confirmation.domain.model.TradeAcknowledgmentEntity
import com.mivetix.android.framework.trading.confirmation.domain.model.TradingConfirmationEntity
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import kotlinx.coroutines.flow.Flow

/**
 * Contains the use cases related to the Trading confirmation feature.
 *
 * @constructor
 * Creates a group of use cases related to the Trading confirmation feature.
 */
class TradingConfirmationUseCases(private val tradingConfirmationRepository: TradingConfirmationRepositoryInterface) {

    /** Fetch trading confirmation. */
    fun getTradingConfirmation(tradingParameters: TradingParametersEntity): Flow<Result<TradingConfirmationEntity>> {
        // Pure delegation: any caching, retry or error mapping is the repository's own behaviour.
        return tradingConfirmationRepository.getTradingConfirmation(tradingParameters)
    }

    /** Fetch trading acknowledgment. */
    fun getTradingAcknowledgment(
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
    ): Flow<Result<TradeAcknowledgmentEntity>> {
        // Both maps go to the repository as given, with no merging, filtering or validation here.
        return tradingConfirmationRepository.getTradingAcknowledgment(postEvent, sendBack)
    }
}
