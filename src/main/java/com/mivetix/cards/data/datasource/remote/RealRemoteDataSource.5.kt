package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.buying_power.BuyingPowerDto
import com.mivetix.cards.data.datasource.remote.model.operation_request.OperationRequestDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateRequestDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.enums.OperationRequestAction

/**
 * Remote data source for cards. Each call goes through [CardApi] and is wrapped
 * by [HttpServiceManager.restCall] into a [Result].
 */
internal class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi
) : RemoteDataSource {

    /**
     * cardId is a String here and in getCardTransactions but a Long for the top-up calls.
     */
    override suspend fun getBuyingPower(cardId: String): Result<BuyingPowerDto> {
        return httpServiceManager.restCall {
            cardApi.getBuyingPower(cardId)
        }
    }

    override suspend fun validateTopUp(
        cardId: Long,
        request: OperationRequestDto
    ): Result<Unit> = httpServiceManager.restCall {
        // The action is forced to TOP_UP whatever the caller set, so validation always runs as a
        // top-up; copy leaves the caller's request object unchanged.
        cardApi.validateTopUp(cardId, request.copy(action = OperationRequestAction.TOP_UP))
    }

    override suspend fun getExchangeRate(request: ExchangeRateRequestDto): Result<ExchangeRateDto> {
        return httpServiceManager.restCall {
            cardApi.getExchangeRate(request)
        }
    }

    override suspend fun confirmTopUp(
        cardId: Long,
        request: OperationRequestDto
    ): Result<Unit> = httpServiceManager.restCall {
        // Confirmation goes through the generic operation-request endpoint, so the action field is
        // what marks it as a top-up. It is set the same way as in validateTopUp, so both steps
        // send the same request.
        cardApi.requestOperationForOldCard(
            cardId,
            request.copy(action = OperationRequestAction.TOP_UP)
        )
    }

    override suspend fun getCardTransactions(
        cardId: String,
        request: CardTransactionRequestDto
    ): Result<CardTransactionDto> {
        return httpServiceManager.restCall {
            cardApi.getCardTransactions(cardId, request)
        }
    }

}
