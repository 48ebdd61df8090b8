/*
 * Maps TopUpDto to TopUp, treating a null alert as false and preselecting the first debit account.
 */
package com.mivetix.cards.data.datasource.remote.model.top_up

import com.mivetix.cards.domain.model.top_up.TopUp

fun TopUpDto.toDomain(): TopUp {
    return TopUp(
        showAlert = alert ?: false,
        alertMessage = alertText,
        cardLimit = cardLimitData.toDomain(),
        debitAccounts = debitAccounts.map { it.toDomain() },
        selectedDebitAccount = debitAccounts.first().toDomain(),
        feeScheduleUrl = feeScheduleUrl,
        tooltipText = tooltipText
    )
}
