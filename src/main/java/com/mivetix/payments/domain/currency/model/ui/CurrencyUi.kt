package com.mivetix.payments.domain.currency.model.ui

/**
 * UI model for currencies
 *
 * @property isSelected: Define if the item is selected or not
 * @property code: The code of the currency
 * @property flagCode: The flag icon of the currency
 * @property label: The label of the currency
 * @property clickEvent: The callback to call when the item is clicked
 */
data class CurrencyUi(
    val isSelected: Boolean = false,
    val code: String,
    val precision: Int,
    val flagCode: String = "",
    val label: String = "",
    val clickEvent: () -> Unit = {}
)
