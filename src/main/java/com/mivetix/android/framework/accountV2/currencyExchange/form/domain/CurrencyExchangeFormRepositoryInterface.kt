/*
 * Domain contract for the currency accounts of the exchange form.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.domain

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyAccountEntity
import kotlinx.coroutines.flow.Flow

interface CurrencyExchangeFormRepositoryInterface {

    fun getAccountCurrencies(): Flow<List<CurrencyAccountEntity>>
}
