/*
 * Copies each debit account DTO field unchanged into LinkedAccountsEntity, with no defaults or
 * conversion.
 */
package com.mivetix.cards.data.datasource.remote.model.top_up

import com.mivetix.cards.domain.model.LinkedAccountsEntity

fun TopUpDebitAccountDto.toDomain(): LinkedAccountsEntity {
    return LinkedAccountsEntity(
        portfolioId = portfolioId,
        amount = amount,
        currency = currency,
        accountName = accountName,
        portfolioType = portfolioType
    )
}
