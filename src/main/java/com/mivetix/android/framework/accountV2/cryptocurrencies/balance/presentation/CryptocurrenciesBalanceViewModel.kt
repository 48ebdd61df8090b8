/*
 * Exposes the crypto balance as UI state and reloads it on demand. Each emission of balanceRefresh
 * starts a fresh getBalance flow. Its entity list is mapped to CryptocurrenciesBalanceItem values
 * and then turned into UiState by asUiStateResult.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceUseCases
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesBalanceItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class CryptocurrenciesBalanceViewModel(
    private val balanceUseCases: CryptocurrenciesBalanceUseCases
) : ViewModel() {

    /**
     * Trigger flow for the reloads. Its emissions drive uiState through flatMapLatest.
     */
    private val balanceRefresh = RefreshableFlow()

    /**
     * flatMapLatest cancels the balance flow still running when a new refresh arrives, so only the
     * latest request's result reaches uiState.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<List<CryptocurrenciesBalanceItem>>> = balanceRefresh
        .flatMapLatest { balanceUseCases.getBalance().mapListResult { CryptocurrenciesBalanceItem.fromEntity(it) } }
        .asUiStateResult()

    /**
     * Only signals balanceRefresh; the load itself happens in the uiState chain.
     */
    fun refreshBalance() {
        balanceRefresh.refresh()
    }
}
