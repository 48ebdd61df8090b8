/*
 * Fetches currency accounts from CurrencyExchangeFormServices and exposes them as a Flow of DTO
 * lists. Both the service call and the unwrapping of its response are passed to apiCall as
 * lambdas.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.api.CurrencyExchangeFormServices
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountDto
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountsDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall

import kotlinx.coroutines.flow.Flow

class CurrencyExchangeFormRemoteDataSource(
    private val currencyExchangeFormServices: CurrencyExchangeFormServices
) : CurrencyExchangeFormDataSource, RemoteDataSource {

    /**
     * The mapper ignores its second argument and keeps only the currencyAccounts list from the
     * CurrencyAccountsDto wrapper.
     */
    override fun getAccountCurrencies(): Flow<List<CurrencyAccountDto>> = apiCall(
        call = { currencyExchangeFormServices.getAccountCurrencies() },
        mapper = { dto: CurrencyAccountsDto, _ -> dto.currencyAccounts }
    )
}
