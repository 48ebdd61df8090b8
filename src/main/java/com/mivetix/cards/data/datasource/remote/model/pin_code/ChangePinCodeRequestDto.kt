/*
 * Pairs a required maskId with a masked PIN string that may be null.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class ChangePinCodeRequestDto(
    val maskId: Long,
    val maskedPin: String?
)
