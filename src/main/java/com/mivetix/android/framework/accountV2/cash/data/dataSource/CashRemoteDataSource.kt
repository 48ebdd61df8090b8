/*
 * Fetches currency accounts from the cash service through apiCallResult. The mapper unwraps the
 * list from CurrencyAccountsDto and ignores its second argument. How the response becomes a Result
 * is left to apiCallResult.
 */
package com.mivetix.android.framework.accountV2.cash.data.dataSource

import com.mivetix.android.framework.accountV2.cash.data.api.CashServices
import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountDto
import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountsDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class CashRemoteDataSource(
    private val cashServices: CashServices
) : CashDataSource, RemoteDataSource {

    override fun getCurrencyAccounts(): Flow<Result<List<CurrencyAccountDto>>> =
        apiCallResult(
            call = { cashServices.getCurrencyAccounts() },
            mapper = { dto: CurrencyAccountsDto, _ -> dto.currencyAccounts },
        )
}
