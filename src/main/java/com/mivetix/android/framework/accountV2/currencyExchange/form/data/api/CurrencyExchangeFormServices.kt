/*
 * Retrofit declaration of the request for the currency accounts that the exchange form offers.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.api

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountsDto
import retrofit2.Response
import retrofit2.http.POST

interface CurrencyExchangeFormServices {

    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=currencyAccounts")
    suspend fun getAccountCurrencies(): Response<CurrencyAccountsDto>
}
