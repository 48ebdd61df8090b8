/*
 * Balance source backed by the Retrofit service. It hands the suspend service call to
 * apiCallResult, which turns the Response into the Result flow that the repository consumes.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.api.CryptocurrenciesBalanceServices
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model.CryptocurrenciesBalanceDataDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

internal class CryptocurrenciesBalanceRemoteDataSource(
    private val cryptocurrenciesBalanceApi: CryptocurrenciesBalanceServices
) : CryptocurrenciesBalanceDataSource, RemoteDataSource {

    /**
     * The service call is passed as a lambda and not invoked here, so the request runs only when
     * apiCallResult calls it.
     */
    override fun getBalance(): Flow<Result<CryptocurrenciesBalanceDataDto>> =
        apiCallResult(call = { cryptocurrenciesBalanceApi.getBalance() })
}
