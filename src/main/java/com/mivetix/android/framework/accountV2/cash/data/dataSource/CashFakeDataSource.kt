/*
 * Serves currency accounts from a JSON file under account/, taking the list out of its wrapper DTO
 * so the result matches the remote source. It stands in for the network source behind the same
 * CashDataSource contract.
 */
package com.mivetix.android.framework.accountV2.cash.data.dataSource

import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountDto
import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class CashFakeDataSource : CashDataSource, FakeDataSource {

    override fun getCurrencyAccounts(): Flow<Result<List<CurrencyAccountDto>>> =
        loadJsonObjectResult<CurrencyAccountsDto>(CURRENCY_ACCOUNTS_FILE).mapResult { it.currencyAccounts }

    private companion object {
        private const val CURRENCY_ACCOUNTS_FILE = "account/currency_accounts.json"
    }
}
