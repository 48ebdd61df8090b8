package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.FlowCollector

// Passes only error states on to the downstream collector
internal class ErrorStateFilter<T>(
    private val downstream: FlowCollector<UiState<T>>
) : FlowCollector<UiState<T>> {
    override suspend fun emit(value: UiState<T>) {
        // All other states are dropped silently.
        if (value is UiState.Error) {
            downstream.emit(value)
        }
    }
}
