/*
 * Declares the data source that the confirmation use cases delegate to. One call fetches a
 * confirmation for a set of trading parameters. The other passes postEvent and sendBack as string
 * maps to fetch an acknowledgment. Both results arrive as a Flow of Result values.
 */
package com.mivetix.android.framework.trading.confirmation.domain

import com.mivetix.android.framework.trading.confirmation.domain.model.TradeAcknowledgmentEntity
import com.mivetix.android.framework.trading.confirmation.domain.model.TradingConfirmationEntity
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import kotlinx.coroutines.flow.Flow

interface TradingConfirmationRepositoryInterface {

    fun getTradingConfirmation(tradingParameters: TradingParametersEntity): Flow<Result<TradingConfirmationEntity>>

    fun getTradingAcknowledgment(
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
    ): Flow<Result<TradeAcknowledgmentEntity>>
}
