/*
 * Declares the data-layer contract for fetching a trade confirmation and a trade acknowledgment,
 * each as a flow of Result-wrapped DTOs that the repository maps to domain entities.
 */
package com.mivetix.android.framework.trading.confirmation.data.dataSource

import com.mivetix.android.framework.trading.confirmation.data.model.TradeAcknowledgmentDto
import com.mivetix.android.framework.trading.confirmation.data.model.TradingConfirmationDto
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto

import kotlinx.coroutines.flow.Flow

interface TradingConfirmationDataSource {
    /**
     * Implementations receive isModifyOrder already computed by the caller rather than reading it
     * from sendBack.
     */
    fun getTradingConfirmation(
        isModifyOrder: Boolean,
        fieldParams: Map<String, String>,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
        transactionType: TransactionTypeDto?
    ): Flow<Result<TradingConfirmationDto>>

    fun getTradingAcknowledgment(
        isModifyOrder: Boolean,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>
    ): Flow<Result<TradeAcknowledgmentDto>>
}
