/*
 * Pairs a mask identifier with its mask string; both are required.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class OldPinCodeMaskDto(
    val maskId: Long,
    val mask: String
)
