/*
 * Holds an account's display name and currency together with the callback to run on selection.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

data class AccountItem(
    val name: String,
    val currency: String,
    val onAccountSelect: () -> Unit,
)
