/*
 * Holds a mask id and an optional masked PIN as a Moshi request body; toDto fills maskedPin from
 * the domain pinCode.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass
import com.mivetix.cards.domain.model.pin_code.UpdatePinCodeRequest

@JsonClass(generateAdapter = true)
data class UpdatePinCodeRequestDto(
    val maskId: Long,
    val maskedPin: String?
)

internal fun UpdatePinCodeRequest.toDto() =
    UpdatePinCodeRequestDto(maskId, pinCode)
