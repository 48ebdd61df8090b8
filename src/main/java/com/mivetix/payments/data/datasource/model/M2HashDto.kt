/*
 * Holds the m2HashNonce JSON value, empty when the key is absent.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class M2HashDto(@Json(name = "m2HashNonce") val newM2Nonce: String? = "")
