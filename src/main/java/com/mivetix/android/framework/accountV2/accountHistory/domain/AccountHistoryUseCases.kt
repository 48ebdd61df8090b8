/*
 * Passes the repository's history through, sorting each successful list by timestamp; failures
 * pass unchanged, and points with equal timestamps keep their received order.
 */
package com.mivetix.android.framework.accountV2.accountHistory.domain

import com.mivetix.android.framework.accountV2.accountHistory.domain.model.AccountHistoryPointEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AccountHistoryUseCases(
    private val repository: AccountHistoryRepositoryInterface
) {

    /**
     * Points in time order, whatever order the bank sent them in.
     */
    fun getAccountHistory(): Flow<Result<List<AccountHistoryPointEntity>>> =
        repository.getAccountHistory().map { result -> result.map { points -> points.sortedBy { it.timestampMillis } } }
}
