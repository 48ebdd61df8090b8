/*
 * Contract for sources of the exchange form's currency accounts, emitted as a plain list.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountDto
import kotlinx.coroutines.flow.Flow

interface CurrencyExchangeFormDataSource {

    fun getAccountCurrencies(): Flow<List<CurrencyAccountDto>>
}
