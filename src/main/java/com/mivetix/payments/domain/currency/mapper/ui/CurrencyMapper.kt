package com.mivetix.payments.domain.currency.mapper.ui

import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.currency.model.ui.CurrencyUi

/**
 * Only map to [CurrencyUi] fields available by Entities.
 */
fun CurrencyEntity.toUi(
    selectedCode: String? = null,
    clickEvent: (CurrencyEntity) -> Unit = { },
): CurrencyUi = CurrencyUi(
    isSelected = code.lowercase() == selectedCode?.lowercase(),
    code = code,
    precision = precision,
    flagCode = code.mapToCountryFlagCode(),
    label = label,
    clickEvent = { clickEvent(this) }
)

/**
 * Defined extension to show country flag in different UI spots.
 * NOTE: This only supports country flag, crypto flags and other will be off the scope.
 */
private fun String.mapToCountryFlagCode(): String = if (length > 2) {
    // Keeps the first two letters, so "CHF" becomes "CH".
    substring(0, 2)
} else {
    // Codes of two letters or fewer, including an empty code, are returned unchanged.
    this
}
