/*
 * Sets a new PIN on an existing card within the given session. The PIN is masked with data.mask
 * through PinCodeValidator.maskPinCode and sent with data.maskId. Because the response type is
 * Response<Unit>, only the HTTP status shows whether the change worked.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.pin_code.PinCodeMaskDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.UpdatePinCodeRequestDto
import com.mivetix.cards.domain.helper.PinCodeValidator
import retrofit2.Response

internal suspend fun RealRemoteDataSource.updateCardPinCode(
        sessionId: String,
        cardId: Long,
        data: PinCodeMaskDto,
        newPin: String
): Response<Unit> = cardApi.updatedPinCode(
        sessionId = sessionId,
        cardId = cardId,
        request = UpdatePinCodeRequestDto(
                maskId = data.maskId,
                maskedPin = PinCodeValidator.maskPinCode(newPin, data.mask)
        )
)
