/*
 * Balance source that reads a bundled JSON file in place of the server and gives back the same
 * Result flow shape as the remote source.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model.CryptocurrenciesBalanceDataDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import kotlinx.coroutines.flow.Flow

internal class CryptocurrenciesBalanceFakeDataSource : CryptocurrenciesBalanceDataSource, FakeDataSource {

    override fun getBalance(): Flow<Result<CryptocurrenciesBalanceDataDto>> =
        loadJsonObjectResult(CRYPTOCURRENCIES_BALANCE_FILE)

    private companion object {
        // Path given to loadJsonObjectResult; the file's content must deserialize into
        // CryptocurrenciesBalanceDataDto.
        private const val CRYPTOCURRENCIES_BALANCE_FILE = "account/cryptocurrencies_balance.json"
    }
}
