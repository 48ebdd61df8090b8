package com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain

import com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain.model.CryptocurrenciesPillEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Domain UseCases regarding Pill navigation on Crypto-Currencies Tab Screen.
 */
class CryptocurrenciesPillUseCases {
    // region Pills
    val pills: Flow<List<CryptocurrenciesPillEntity>>
        get() =
            flowOf(
                listOf(
                    CryptocurrenciesPillEntity.BALANCE,
                    CryptocurrenciesPillEntity.EXCHANGE,
                    CryptocurrenciesPillEntity.ORDERS,
                    CryptocurrenciesPillEntity.TRANSACTIONS,
                ),
            )
    // endregion
}
