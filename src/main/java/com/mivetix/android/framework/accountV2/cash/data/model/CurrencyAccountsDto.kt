/*
 * Wraps the list of currency account DTOs as one payload.
 */
package com.mivetix.android.framework.accountV2.cash.data.model

public data class CurrencyAccountsDto(
    val currencyAccounts: List<CurrencyAccountDto>,
)
