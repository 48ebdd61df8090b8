package com.mivetix.cards.presentation.model.top_up.summary

import android.os.Parcelable
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.top_up.TopUpItem
import kotlinx.parcelize.Parcelize

/**
 * Top-up to confirm: the amount in the card currency, the portfolio debited and, when that
 * portfolio is in another currency, the estimated amount debited.
 */
@Parcelize
data class TopUpSummaryItem(
    val availableCurrency: String,
    val enteredAmount: String,
    val selectedDebitAccount: LinkedAccountsItem?,
    val feeScheduleUrl: String?,
    val convertedAmount: String? = null,
) : Parcelable {
    val amountWithCurrency: String
        get() = enteredAmount.toBigDecimalOrNull()?.toFormattedAmountWithCurrency(availableCurrency)
            ?: "$enteredAmount $availableCurrency"

    val estimatedAmountWithCurrency: String?
        get() = convertedAmount
}

/**
 * Null without a selected portfolio.
 */
fun TopUpItem.toSummaryUiItem(): TopUpSummaryItem? =
    selectedDebitAccount?.let {
        TopUpSummaryItem(
            availableCurrency = availableCurrency,
            enteredAmount = enteredAmount,
            selectedDebitAccount = it,
            feeScheduleUrl = feeScheduleUrl,
        )
    }
