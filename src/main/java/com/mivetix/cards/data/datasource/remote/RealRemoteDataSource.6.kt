package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodInfoDto
import com.mivetix.cards.data.datasource.remote.model.monthly_limit.MonthlyLimitRequestDto
import com.mivetix.cards.data.datasource.remote.model.operation_request.OperationRequestDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.enums.OperationRequestAction

/**
 * Every call goes through restCall, so callers receive a Result.
 */
internal class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi
) : RemoteDataSource {

    override suspend fun updateMonthlyLimitForOldCard(cardId: Long,
                                                      request: OperationRequestDto): Result<Unit> =
        httpServiceManager.restCall {
            // The action is always overwritten with CREDIT_LIMIT_UPDATE, whatever the caller set,
            // so an old-card request can only update the limit.
            cardApi.requestOperationForOldCard(
                cardId, request.copy(action = OperationRequestAction.CREDIT_LIMIT_UPDATE)
            )
        }

    /**
     * Unlike the old-card path, this call takes a session id and a dedicated limit request.
     */
    override suspend fun updateMonthlyLimit(
        sessionId: String,
        cardId: Long,
        request: MonthlyLimitRequestDto
    ): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.updateMonthlyLimit(sessionId, cardId, request)
        }
    }

    override suspend fun lockCard(cardId: Long): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.lockCard(cardId)
        }
    }

    override suspend fun unlockCard(cardId: Long): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.unlockCard(cardId)
        }
    }

    /**
     * Here the card id is a String, while the other calls take a Long.
     */
    override suspend fun getCryptoPaymentMethodInfo(cardId: String): Result<CryptoPaymentMethodInfoDto> {
        return httpServiceManager.restCall {
            cardApi.getCryptoPaymentMethodInfo(cardId)
        }
    }
}
