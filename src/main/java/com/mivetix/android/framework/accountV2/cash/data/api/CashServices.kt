/*
 * Retrofit endpoint for currency accounts; the query selects the data and auto-refresh is turned
 * off.
 */
package com.mivetix.android.framework.accountV2.cash.data.api

import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountsDto
import retrofit2.Response
import retrofit2.http.POST

interface CashServices {

    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=currencyAccounts")
    suspend fun getCurrencyAccounts(): Response<CurrencyAccountsDto>
}
