/*
 * Holds one country row's selection flag, code, label and click callback, which defaults to doing
 * nothing.
 */
package com.mivetix.payments.presentation.ui.screen.country.model

data class CountryItem(
    val isSelected: Boolean,
    val code: String,
    val label: String,
    val clickEvent: () -> Unit = {},
)
