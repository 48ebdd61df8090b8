/*
 * Same two fields as the change request, but maskId may also be null.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class InitPinCodeRequestDto(
    val maskId: Long?,
    val maskedPin: String?
)
