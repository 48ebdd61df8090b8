/*
 * Exposes cash information as UI state. A refresh trigger drives a reload of
 * cashUseCases.getCashInfo, each successful value is mapped to CashInfoItem, and asUiStateResult
 * turns the outcome into UiState.
 */
package com.mivetix.android.framework.accountV2.cash.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.cash.domain.CashUseCases
import com.mivetix.android.framework.accountV2.cash.presentation.model.CashInfoItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class CashViewModel(
    private val cashUseCases: CashUseCases
) : ViewModel() {

    /**
     * Each emission starts a new load in uiState; refreshCashInfo holds the only refresh call in
     * this class.
     */
    private val cashInfoRefresh = RefreshableFlow()

    /**
     * Each refresh loads the accounts again and drops a load still running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<CashInfoItem>> = cashInfoRefresh
        .flatMapLatest { cashUseCases.getCashInfo().mapResult { CashInfoItem.fromEntity(it) } }
        .asUiStateResult()

    fun refreshCashInfo() {
        cashInfoRefresh.refresh()
    }
}
