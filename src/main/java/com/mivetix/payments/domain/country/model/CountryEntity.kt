package com.mivetix.payments.domain.country.model

import java.util.Locale

/**
 * A country by its ISO 3166 two-letter code; label is its name in the device language.
 */
data class CountryEntity(
    val code: String,
) {
    val label: String
        get() = if (code.isBlank()) "" else Locale("", code).getDisplayCountry(Locale.getDefault())
}
