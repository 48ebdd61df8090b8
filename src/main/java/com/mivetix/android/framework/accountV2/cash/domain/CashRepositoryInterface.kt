/*
 * Declares where currency accounts come from, as a flow of success-or-failure results.
 */
package com.mivetix.android.framework.accountV2.cash.domain

import com.mivetix.android.framework.accountV2.cash.domain.model.CurrencyAccountEntity
import kotlinx.coroutines.flow.Flow

public interface CashRepositoryInterface {
    public fun getCurrencyAccounts(): Flow<Result<List<CurrencyAccountEntity>>>
}
