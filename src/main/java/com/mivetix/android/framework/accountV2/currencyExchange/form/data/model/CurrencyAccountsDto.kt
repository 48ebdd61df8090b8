/*
 * Wraps the account list that the data source later unwraps.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.model

data class CurrencyAccountsDto(val currencyAccounts: List<CurrencyAccountDto>)
