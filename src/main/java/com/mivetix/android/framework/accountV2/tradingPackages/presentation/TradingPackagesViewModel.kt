/*
 * Exposes the trading-packages screen state as a flow of UiState, plus a separate delete action.
 * Loading is driven by refreshTradingPackages: each time it emits, getTradingPackages runs again,
 * its entity is mapped to TradingPackagesItem, and the result is wrapped by asUiStateResult.
 * Deleting a package does not reload the list.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesUseCases
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.DeleteTradingPackageItem
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.TradingPackagesItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class TradingPackagesViewModel(
    private val tradingPackagesUseCases: TradingPackagesUseCases
) : ViewModel() {

    /**
     * Trigger stream for uiState. No load starts until it emits, and refresh() is the only shown
     * caller of its refresh().
     */
    private val refreshTradingPackages = RefreshableFlow()

    /**
     * flatMapLatest cancels a load still in flight when a new refresh arrives, so only the latest
     * request's result reaches the UI state.
     */
    val uiState: Flow<UiState<TradingPackagesItem>> =
        refreshTradingPackages.flatMapLatest {
            tradingPackagesUseCases.getTradingPackages()
                .mapResult { entity ->
                    TradingPackagesItem.fromEntity(entity)
                }
        }.asUiStateResult()

    fun refresh() {
        refreshTradingPackages.refresh()
    }

    /**
     * orderId is passed to the use case unchanged, including null. Nothing here reloads uiState,
     * so the list changes only after a separate refresh().
     */
    fun deleteTradingPackage(orderId: Int?): LiveData<Resource<DeleteTradingPackageItem>> =
        createLiveDataResult {
            tradingPackagesUseCases.deleteTradingPackage(orderId)
                .mapResult { entity ->
                    DeleteTradingPackageItem.fromEntity(entity)
                }
        }
}
