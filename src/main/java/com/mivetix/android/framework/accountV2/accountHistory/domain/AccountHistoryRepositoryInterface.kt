/*
 * Supplies portfolio history points, each emission a Result holding the points or the loading
 * failure.
 */
package com.mivetix.android.framework.accountV2.accountHistory.domain

import com.mivetix.android.framework.accountV2.accountHistory.domain.model.AccountHistoryPointEntity
import kotlinx.coroutines.flow.Flow

interface AccountHistoryRepositoryInterface {

    fun getAccountHistory(): Flow<Result<List<AccountHistoryPointEntity>>>
}
