/*
 * Maps a DebitAccountDto to LinkedAccountsEntity, keeping only the currency code and dropping its
 * precision.
 */
@file:JvmName("DebitAccountDtoKt")

package com.mivetix.cards.data.datasource.remote.model.debit_account

import com.mivetix.cards.domain.model.LinkedAccountsEntity

internal fun DebitAccountDto.toDomain() = LinkedAccountsEntity(
    portfolioId = portfolioId,
    amount = amount,
    currency = currencyDetails.currency,
    accountName = displayName
)
