/*
 * Changes the PIN of an old card within the given session. The new PIN is masked with the
 * OldPinCodeMaskDto's mask and wrapped in a ChangePinCodeRequestDto with its maskId. The call goes
 * to updatePinCodeForOldCard, and only the HTTP status of the Response<Unit> shows the outcome.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.pin_code.ChangePinCodeRequestDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.OldPinCodeMaskDto
import com.mivetix.cards.domain.helper.PinCodeValidator
import retrofit2.Response

internal suspend fun RealRemoteDataSource.updateOldCardPinCode(
        sessionId: String,
        cardId: Long,
        data: OldPinCodeMaskDto,
        newPin: String,
): Response<Unit> = cardApi.updatePinCodeForOldCard(
        sessionId = sessionId,
        cardId = cardId,
        request = ChangePinCodeRequestDto(
                maskId = data.maskId,
                maskedPin = PinCodeValidator.maskPinCode(newPin, data.mask),
        )
)
