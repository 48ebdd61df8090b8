/*
 * Turns the cash source's list of currency account DTOs into domain entities by applying toEntity
 * to each element through mapListResult. No filtering or reordering happens here.
 */
package com.mivetix.android.framework.accountV2.cash.data

import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashDataSource
import com.mivetix.android.framework.accountV2.cash.domain.CashRepositoryInterface
import com.mivetix.android.framework.accountV2.cash.domain.model.CurrencyAccountEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import kotlinx.coroutines.flow.Flow

class CashRepository(
    private val cashDataSource: CashDataSource
) : CashRepositoryInterface {

    override fun getCurrencyAccounts(): Flow<Result<List<CurrencyAccountEntity>>> =
        cashDataSource.getCurrencyAccounts().mapListResult { it.toEntity() }
}
