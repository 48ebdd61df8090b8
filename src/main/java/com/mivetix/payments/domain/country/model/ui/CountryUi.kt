/*
 * Holds one country row's display data and the callback that runs when the row is tapped.
 */
package com.mivetix.payments.domain.country.model.ui

data class CountryUi(
    val isSelected: Boolean,
    val code: String,
    val label: String,
    val clickEvent: () -> Unit
)
