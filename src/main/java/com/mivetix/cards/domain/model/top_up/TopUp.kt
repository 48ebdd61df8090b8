/*
 * Bundles what a card top-up needs: an optional alert, the card limit, the debit accounts with one
 * selected, and optional fee-schedule link and tooltip text.
 */
package com.mivetix.cards.domain.model.top_up

import com.mivetix.cards.domain.model.LinkedAccountsEntity

data class TopUp(
    val showAlert: Boolean,
    val alertMessage: String?,
    val cardLimit: CardLimit,
    val debitAccounts: List<LinkedAccountsEntity>,
    val selectedDebitAccount: LinkedAccountsEntity,
    val feeScheduleUrl: String?,
    val tooltipText: String?
)
