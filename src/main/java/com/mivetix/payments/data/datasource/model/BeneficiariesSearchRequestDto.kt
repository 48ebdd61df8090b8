package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

/**
 * A null searchString asks for every beneficiary.
 */
@JsonClass(generateAdapter = true)
data class BeneficiariesSearchRequestDto(
    val searchString: String? = null,
)
