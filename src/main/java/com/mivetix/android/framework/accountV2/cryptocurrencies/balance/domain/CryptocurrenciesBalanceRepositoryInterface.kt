package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import kotlinx.coroutines.flow.Flow

interface CryptocurrenciesBalanceRepositoryInterface {

    /**
     * The total values first, then one balance per crypto currency.
     */
    fun getBalance(): Flow<Result<List<CryptocurrenciesBalanceEntity>>>
}
