package com.mivetix.payments.domain.country.model.data

/**
 * A supported country code as the backend sends it.
 */
data class CountryData(
    val code: String,
)
