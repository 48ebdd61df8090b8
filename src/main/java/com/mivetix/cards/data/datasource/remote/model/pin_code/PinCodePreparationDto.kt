/*
 * Holds the id of a prepared PIN read from a JSON response.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodePreparationDto(
    val preparedPinId: Long,
)
