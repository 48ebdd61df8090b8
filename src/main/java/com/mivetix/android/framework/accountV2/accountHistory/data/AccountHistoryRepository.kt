/*
 * Implements the domain repository by passing the data source's stream through and turning each
 * point DTO into a domain entity.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data

import com.mivetix.android.framework.accountV2.accountHistory.data.dataSource.AccountHistoryDataSource
import com.mivetix.android.framework.accountV2.accountHistory.domain.AccountHistoryRepositoryInterface
import com.mivetix.android.framework.accountV2.accountHistory.domain.model.AccountHistoryPointEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import kotlinx.coroutines.flow.Flow

class AccountHistoryRepository(private val accountHistoryDataSource: AccountHistoryDataSource) :
    AccountHistoryRepositoryInterface {

    /**
     * Cold and pass-through: each collection runs the data source again, and mapListResult applies
     * toEntity to the items inside every emitted Result.
     */
    override fun getAccountHistory(): Flow<Result<List<AccountHistoryPointEntity>>> =
        accountHistoryDataSource.getAccountHistory().mapListResult { it.toEntity() }
}
