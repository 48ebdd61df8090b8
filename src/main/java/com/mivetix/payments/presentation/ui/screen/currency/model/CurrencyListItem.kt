package com.mivetix.payments.presentation.ui.screen.currency.model

/**
 * One row of the currency picker; flagCode names the country flag shown beside the code.
 */
data class CurrencyListItem(
    val isSelected: Boolean,
    val code: String,
    val flagCode: String,
    val label: String,
    val clickEvent: () -> Unit = {},
)
