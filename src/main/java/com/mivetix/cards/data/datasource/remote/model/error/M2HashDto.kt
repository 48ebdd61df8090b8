/*
 * Holds the nonce read from the JSON key m2HashNonce, exposed in Kotlin as newM2Nonce.
 */
package com.mivetix.cards.data.datasource.remote.model.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class M2HashDto(@Json(name = "m2HashNonce") val newM2Nonce: String? = "")
