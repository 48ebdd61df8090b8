/*
 * Adapts the data source to the domain repository contract. Each call unpacks its inputs and
 * derives whether the order is a modification. Each DTO result in the returned flow is then mapped
 * to its domain entity through mapResult.
 */
package com.mivetix.android.framework.trading.confirmation.data

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.trading.confirmation.data.dataSource.TradingConfirmationDataSource
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationRepositoryInterface
import com.mivetix.android.framework.trading.confirmation.domain.model.TradeAcknowledgmentEntity
import com.mivetix.android.framework.trading.confirmation.domain.model.TradingConfirmationEntity
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity

import kotlinx.coroutines.flow.Flow

class TradingConfirmationRepository(
    private val tradingConfirmationDataSource: TradingConfirmationDataSource
) : TradingConfirmationRepositoryInterface {

    /**
     * The modify flag comes from sendBack only, never from fieldParams or postEvent.
     * transactionType is converted to its DTO when present and passed as null otherwise.
     */
    override fun getTradingConfirmation(tradingParameters: TradingParametersEntity): Flow<Result<TradingConfirmationEntity>> =
        tradingConfirmationDataSource.getTradingConfirmation(
            tradingParameters.sendBack.isModifyOrder(),
            tradingParameters.fieldParams,
            tradingParameters.postEvent,
            tradingParameters.sendBack,
            tradingParameters.transactionType?.let { TransactionTypeDto.fromEntity(it) }
        ).mapResult { it.toEntity() }

    /**
     * Derives the modify flag from sendBack in the same way as getTradingConfirmation; postEvent
     * is passed through unchanged.
     */
    override fun getTradingAcknowledgment(
        postEvent: Map<String, String>,
        sendBack: Map<String, String>
    ): Flow<Result<TradeAcknowledgmentEntity>> =
        tradingConfirmationDataSource.getTradingAcknowledgment(sendBack.isModifyOrder(), postEvent, sendBack).mapResult { it.toEntity() }

    /**
     * Checks only that the key is present, so a key mapped to an empty value still marks a modify
     * order.
     */
    private fun Map<String, *>.isModifyOrder(): Boolean = this.containsKey(MODIFY_PARAMETER)

    private companion object {
        const val MODIFY_PARAMETER = "modifiedOrder.orderId"
    }
}
