/*
 * Account source that reads a bundled JSON file instead of the server and unwraps its
 * currencyAccounts list.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountDto
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyAccountsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CurrencyExchangeFormFakeDataSource : CurrencyExchangeFormDataSource, FakeDataSource {

    /**
     * The suppression covers the deprecated loadJsonObject. The file's wrapper must deserialize
     * into CurrencyAccountsDto, whose currencyAccounts list is emitted as is.
     */
    @Suppress("DEPRECATION")
    override fun getAccountCurrencies(): Flow<List<CurrencyAccountDto>> =
        loadJsonObject<CurrencyAccountsDto>(CURRENCY_ACCOUNTS_FILE).map { it.currencyAccounts }

    private companion object {
        private const val CURRENCY_ACCOUNTS_FILE = "account/currency_accounts.json"
    }
}
