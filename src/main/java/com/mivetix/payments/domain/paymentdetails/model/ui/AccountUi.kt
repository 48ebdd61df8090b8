/*
 * Holds one account's display name, currency and balance, plus a flag for the default account and
 * a callback to run when it is selected.
 */
package com.mivetix.payments.domain.paymentdetails.model.ui

import com.mivetix.payments.domain.currency.model.ui.CurrencyUi
import java.math.BigDecimal

data class AccountUi(
    val displayName: String,
    val currency: CurrencyUi,
    val amount: BigDecimal,
    val isDefaultAccount: Boolean = false,
    val onAccountSelect: () -> Unit
)
