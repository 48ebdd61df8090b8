package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.card_request.CardOrderResponseDto
import com.mivetix.cards.data.datasource.remote.model.card_request.CardRequestDto
import com.mivetix.cards.data.datasource.remote.model.debit_account.DebitAccountDto
import com.mivetix.cards.data.datasource.remote.model.delivery_info.DeliveryInfoDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.enums.CardTag

/**
 * Every call goes through httpServiceManager.restCall, so callers get its Result rather than the
 * raw CardApi response.
 */
class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
   private val cardApi:CardApi
) : RemoteDataSource {
    /**
     * The API is sent the tag's value, not the enum itself; getDebitAccounts maps the tag the same
     * way.
     */
    override suspend fun getDeliveryInfo(cardConfigTag: CardTag): Result<DeliveryInfoDto> {
        return httpServiceManager.restCall {
            cardApi.getDeliveryInfo(cardConfigTag.value)
        }
    }

    override suspend fun getDebitAccounts(cardConfigTag: CardTag): Result<List<DebitAccountDto>> {
        return httpServiceManager.restCall {
            cardApi.getDebitAccounts(cardConfigTag.value)
        }
    }

    /**
     * sessionId is passed on unchanged, and nothing here checks it for an empty or blank value.
     */
    override suspend fun requestCard(
        sessionId: String,
        request: CardRequestDto
    ): Result<CardOrderResponseDto> {
        return httpServiceManager.restCall {
            cardApi.requestCard(sessionId, request)
        }
    }

    override suspend fun getInvalidPinCodes(): Result<List<String>> {
        return httpServiceManager.restCall {
            cardApi.getInvalidPinCode()
        }
    }

}
