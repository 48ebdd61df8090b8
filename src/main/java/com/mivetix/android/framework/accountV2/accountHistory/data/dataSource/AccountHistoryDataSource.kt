/*
 * Contract for account-history sources: each emits a list of point DTOs wrapped in Result, so real
 * and fake sources are interchangeable.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data.dataSource

import com.mivetix.android.framework.accountV2.accountHistory.data.model.AccountHistoryPointDto
import kotlinx.coroutines.flow.Flow

interface AccountHistoryDataSource {

    fun getAccountHistory(): Flow<Result<List<AccountHistoryPointDto>>>
}
