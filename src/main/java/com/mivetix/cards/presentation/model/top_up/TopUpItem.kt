/*
 * Builds the initial state of the top-up form from the domain TopUp. Card limit amounts are
 * formatted with two decimals and Swiss grouping, and the debit portfolios are mapped to UI items
 * with a label list in the same order. The entered amount starts empty and the error starts null.
 * The currency warning compares the selected portfolio's currency with the card's, and when no
 * portfolio is selected there is no warning.
 */
package com.mivetix.cards.presentation.model.top_up

import androidx.annotation.StringRes
import com.mivetix.cards.domain.model.top_up.TopUp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toFormattedAmount
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.toUi

/**
 * Top-up form state: the card's limits, the portfolios to debit and what the user entered.
 */
data class TopUpItem(
    val showAlert: Boolean,
    val alertMessage: String?,
    val availableAmount: String,
    val availableAmountWithCurrency: String,
    val availableCurrency: String,
    val remainingAmount: String,
    val remainingCurrency: String,
    val enteredAmount: String,
    val errorMessage: String?,
    val debitAccounts: List<LinkedAccountsItem>,
    val debitAccountsLabels: List<String>,
    val selectedDebitAccount: LinkedAccountsItem?,
    val tooltipText: String?,
    val feeScheduleUrl: String? = null,
) {
    /**
     * Warning shown when the selected portfolio is in another currency than the card.
     */
    @get:StringRes
    val showCurrencyWarningMessage: Int?
        get() = selectedDebitAccount?.currency
            ?.takeIf { it != availableCurrency }
            ?.let { R.string.cards_top_up_currency_warning_message }
}

/**
 * availableAmount comes from the limit's currentAmount, while remainingAmount comes from its
 * availableAmount; for example, currentAmount 1500 and availableAmount 250 give "1'500.00" and
 * "250.00".
 */
fun TopUp.toUi(): TopUpItem {
    // Mapped once so that debitAccounts and its labels line up: label i names account i.
    val accounts = debitAccounts.map { it.toUi() }
    // selectedDebitAccount is mapped on its own from the domain value, not looked up in accounts.
    return TopUpItem(
        showAlert = showAlert,
        alertMessage = alertMessage,
        availableAmount = cardLimit.currentAmount.toFormattedAmount(),
        availableAmountWithCurrency = cardLimit.currentAmount.toFormattedAmountWithCurrency(cardLimit.currency),
        availableCurrency = cardLimit.currency,
        remainingAmount = cardLimit.availableAmount.toFormattedAmount(),
        remainingCurrency = cardLimit.currency,
        enteredAmount = "",
        errorMessage = null,
        debitAccounts = accounts,
        debitAccountsLabels = accounts.map { it.displayName },
        selectedDebitAccount = selectedDebitAccount.toUi(),
        tooltipText = tooltipText,
        feeScheduleUrl = feeScheduleUrl,
    )
}
