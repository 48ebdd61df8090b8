/*
 * Request body pairing a mask id with a masked PIN, both numbers.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodePreparationRequestDto(
    val maskId: Long,
    val maskedPin: Long,
)
