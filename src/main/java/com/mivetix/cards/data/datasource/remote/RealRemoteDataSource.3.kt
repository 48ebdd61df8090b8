package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.card_activation.CardActivationRequestDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.enums.ApiVersion
import javax.inject.Inject

/**
 * Every call goes through httpServiceManager.restCall, so failures come back as a failed Result
 * instead of being thrown.
 */
internal class RealRemoteDataSource @Inject constructor(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi
) : RemoteDataSource {

    /**
     * --- Register Pin Code ---
     * get pin mask when ordering a card, prepare the new pin with it
     * and return the prepared pin id
     */
    override suspend fun initCardPinCode(newPin: String, apiVersion: ApiVersion): Result<Long> {
        return httpServiceManager.restCall {
            cardApi.getPinCodeMaskForOrder()
        }.mapCatching { pinCodeMaskDto ->
            // Prepare pin code
            val preparedResponse = httpServiceManager.restCall {
                // The prepare step needs the mask from the first call, so the two requests must
                // stay in this order. If the mask request fails, this step never runs.
                preparePinCode(
                    pinCodeMask = pinCodeMaskDto,
                    pin = newPin
                )
            }.getOrThrow()
            // Only reached when both calls succeed. getOrThrow rethrows a prepare failure, and
            // mapCatching returns it as the failure of the whole Result.
            preparedResponse.preparedPinId
        }
    }

    /**
     * Update the pin code
     */
    override suspend fun updateCardPinCode(
        sessionId: String,
        cardId: Long,
        newPin: String,
        apiVersion: ApiVersion
    ): Result<Unit> {
        // Old pin code mask is called only for V1 Card
        return if (apiVersion != ApiVersion.V1) {
            // Every version other than V1 takes this branch, including any new enum value.
            httpServiceManager.restCall {
                cardApi.getPinCodeMask(cardId = cardId)
            }.mapCatching { pinCodeMaskResponse ->
                httpServiceManager.restCall {
                    submitPinCodeUpdate(
                        sessionId = sessionId,
                        cardId = cardId,
                        pinCodeMask = pinCodeMaskResponse,
                        pin = newPin
                    )
                }.getOrThrow()
            }
        } else {
            httpServiceManager.restCall {
                // Unlike the other branch, this mask request is not tied to cardId; cardId is only
                // sent with the submit.
                cardApi.getPinCodeMaskForOldCard()
            }.mapCatching { pinCodeMaskResponse ->
                httpServiceManager.restCall {
                    submitOldPinCodeUpdate(
                        sessionId = sessionId,
                        cardId = cardId,
                        pinCodeMask = pinCodeMaskResponse,
                        pin = newPin
                    )
                }.getOrThrow()
            }
        }
    }

    /**
     * Activate Card
     */
    override suspend fun activateCard(
        sessionId: String,
        cardId: Long,
        cardActivationRequestDto: CardActivationRequestDto
    ): Result<Unit> =
        httpServiceManager.restCall {
            cardApi.activateCard(
                sessionId = sessionId,
                cardId = cardId,
                activationRequest = cardActivationRequestDto
            )
        }

}
