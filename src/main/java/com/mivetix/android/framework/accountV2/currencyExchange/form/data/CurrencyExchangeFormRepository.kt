/*
 * Turns the account currency DTOs from the data source into domain entities. Unlike the crypto
 * repositories, the list flows bare, with no Result wrapper.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource.CurrencyExchangeFormDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.CurrencyExchangeFormRepositoryInterface
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyAccountEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CurrencyExchangeFormRepository(
    private val currencyExchangeFormDataSource: CurrencyExchangeFormDataSource
) : CurrencyExchangeFormRepositoryInterface {

    /**
     * The outer map runs once for each emitted list, and the inner map converts each DTO with
     * toEntity.
     */
    override fun getAccountCurrencies(): Flow<List<CurrencyAccountEntity>> =
        currencyExchangeFormDataSource.getAccountCurrencies().map { list -> list.map { it.toEntity() } }
}
