/*
 * Carries a mask id and mask string; Moshi reads it through a generated adapter.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodeMaskDto(
    val maskId: Long,
    val mask: String,
)
