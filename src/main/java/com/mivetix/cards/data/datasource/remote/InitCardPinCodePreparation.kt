/*
 * Starts PIN preparation for a card order. PinCodeValidator.maskPinCode applies data.mask to the
 * new PIN, and the result is sent with data.maskId, so the mask and its id must come from the same
 * PinCodeMaskDto. The plain PIN is never put in the request.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.pin_code.InitPinCodeRequestDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.PinCodeMaskDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.PinCodePreparationDto
import com.mivetix.cards.domain.helper.PinCodeValidator
import retrofit2.Response

internal suspend fun RealRemoteDataSource.initCardPinCodePreparation(data: PinCodeMaskDto, newPin: String): Response<PinCodePreparationDto> = cardApi.getPreparationPinCodeForOrder(
        request = InitPinCodeRequestDto(
                maskId = data.maskId,
                maskedPin = PinCodeValidator.maskPinCode(newPin, data.mask)
        )
)
