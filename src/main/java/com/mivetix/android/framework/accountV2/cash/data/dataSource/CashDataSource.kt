/*
 * Contract for the list of currency accounts, with failure carried in Result.
 */
package com.mivetix.android.framework.accountV2.cash.data.dataSource

import com.mivetix.android.framework.accountV2.cash.data.model.CurrencyAccountDto
import kotlinx.coroutines.flow.Flow

interface CashDataSource {

    fun getCurrencyAccounts(): Flow<Result<List<CurrencyAccountDto>>>
}
