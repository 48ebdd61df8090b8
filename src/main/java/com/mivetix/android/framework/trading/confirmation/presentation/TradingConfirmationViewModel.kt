/*
 * Loads the confirmation of the current order and places that order. The confirmation is a chain
 * of flows: the refresh trigger leads to the stored trading parameters, those to the confirmation
 * request, and the result is mapped to a presentation item off the main thread and then wrapped in
 * a UiState. placeOrder sends back the postEvent and sendBack values carried by a loaded
 * confirmation and exposes the result as LiveData.
 */
package com.mivetix.android.framework.trading.confirmation.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationUseCases
import com.mivetix.android.framework.trading.confirmation.presentation.model.TradeAcknowledgmentItem
import com.mivetix.android.framework.trading.confirmation.presentation.model.TradingConfirmationItem
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

/**
 * Confirms the order whose parameters the trading mask stored in [TradingUseCases], then places it.
 */
class TradingConfirmationViewModel(
    private val tradingUseCases: TradingUseCases,
    private val tradingConfirmationUseCases: TradingConfirmationUseCases,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : ViewModel() {

    /**
     * refresh() re-triggers this flow, and each trigger restarts everything chained below it.
     */
    private val confirmationRefresh = RefreshableFlow()

    /**
     * Without parameters (no mask was filled in) there is nothing to confirm, which is an error.
     */
    val tradingConfirmation: Flow<UiState<TradingConfirmationItem>> = confirmationRefresh
        .flatMapLatest { tradingUseCases.getTradingParameters() }
        .flatMapLatest { tradingParameters ->
            if (tradingParameters == null) {
                // When no mask was filled in, the chain gets a single failed Result instead of a
                // request.
                flowOf(Result.failure(IllegalStateException(NO_ORDER_ERROR)))
            } else {
                // flatMapLatest cancels a running confirmation request when the stored parameters
                // change, so only the newest parameters produce a result.
                tradingConfirmationUseCases.getTradingConfirmation(tradingParameters)
            }
        }
        .mapResult { entity ->
            // The disclaimers and warnings are parsed from HTML off the main thread.
            withContext(coroutineDispatchersProvider.computation) {
                TradingConfirmationItem.fromEntity(entity)
            }
        }
        .asUiStateResult()

    /**
     * Called from the screen's pull to refresh. It repeats both the parameter read and the
     * confirmation request.
     */
    fun refresh() {
        confirmationRefresh.refresh()
    }

    /**
     * Places the confirmed order; the acknowledgment carries the backend's message.
     */
    fun placeOrder(confirmation: TradingConfirmationItem): LiveData<Resource<TradeAcknowledgmentItem>> =
        createLiveDataResult {
            // Only the two maps from the confirmation are sent, so the backend identifies the
            // order from what it returned earlier in the flow.
            tradingConfirmationUseCases
                .getTradingAcknowledgment(confirmation.postEvent, confirmation.sendBack)
                .mapResult { TradeAcknowledgmentItem.fromEntity(it) }
        }

    /**
     * Holds the message of the failure used when no order parameters are stored.
     */
    private companion object {
        const val NO_ORDER_ERROR = "No order to confirm"
    }
}
