/*
 * Turns the balance data source's stream of Result-wrapped DTOs into the domain list of balance
 * entities, so callers above the data layer never see the DTO types.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource.CryptocurrenciesBalanceDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

internal class CryptocurrenciesBalanceRepository(
    private val dataSource: CryptocurrenciesBalanceDataSource
) : CryptocurrenciesBalanceRepositoryInterface {

    /**
     * mapResult converts the DTO held in each Result with toEntity, and one response DTO yields
     * the whole list of balance entities.
     */
    override fun getBalance(): Flow<Result<List<CryptocurrenciesBalanceEntity>>> =
        dataSource.getBalance().mapResult { it.toEntity() }
}
