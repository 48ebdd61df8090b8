/*
 * Holds a currency code and precision; label joins the code with its display name in the default
 * locale.
 */
package com.mivetix.payments.domain.currency.model

import java.util.Currency
import java.util.Locale

/**
 * Currency model holding its code and precision.
 */
data class CurrencyEntity(
    val code: String,
    val precision: Int,
) {
    val label: String
        get() = "$code $displayName"

    internal val displayName: String
        get() = if (code.isBlank()) {
            ""
        } else {
            // A code that is not an ISO 4217 code makes getInstance throw, so label becomes the
            // code plus a trailing space.
            try {
                Currency.getInstance(code).getDisplayName(Locale.getDefault())
                    .orEmpty()
            } catch (e: IllegalArgumentException) {
                ""
            }
        }
}
