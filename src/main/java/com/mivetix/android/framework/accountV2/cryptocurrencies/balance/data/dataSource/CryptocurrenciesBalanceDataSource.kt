/*
 * Contract shared by the remote and fake balance sources: each returns a flow of Result around the
 * raw response DTO.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model.CryptocurrenciesBalanceDataDto
import kotlinx.coroutines.flow.Flow

internal interface CryptocurrenciesBalanceDataSource {

    fun getBalance(): Flow<Result<CryptocurrenciesBalanceDataDto>>
}
