/*
 * Builds the cash summary by joining the repository's currency accounts with whether adding money
 * is offered, emitting again whenever either flow emits.
 */
package com.mivetix.android.framework.accountV2.cash.domain

import com.mivetix.android.framework.accountV2.cash.domain.model.CashInfoEntity
import com.mivetix.android.framework.accountV2.cash.domain.model.CurrencyAccountEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

public class CashUseCases(
    private val cashRepository: CashRepositoryInterface,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    public fun getCashInfo(): Flow<Result<CashInfoEntity>> {
        // Nothing is emitted until both flows have emitted; a failed accounts result passes
        // through, and an exception from fromCurrencyAccounts becomes a failure.
        return cashRepository.getCurrencyAccounts()
            .combine(whiteLabelUseCases.hasAddMoney()) { currencyAccountsResult, hasAddMoney ->
                currencyAccountsResult.mapCatching { currencyAccounts: List<CurrencyAccountEntity> ->
                    CashInfoEntity.fromCurrencyAccounts(currencyAccounts, hasAddMoney)
                }
            }
    }
}
