/*
 * Domain entry point for the crypto balance. getBalance hands on the repository's flow unchanged,
 * with no extra logic.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import kotlinx.coroutines.flow.Flow

class CryptocurrenciesBalanceUseCases(
    private val repository: CryptocurrenciesBalanceRepositoryInterface
) {

    fun getBalance(): Flow<Result<List<CryptocurrenciesBalanceEntity>>> = repository.getBalance()
}
