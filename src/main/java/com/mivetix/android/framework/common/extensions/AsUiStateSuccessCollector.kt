/*
 * Builds a collector that writes every emitted value into the given state flow as a success state,
 * replacing whatever state the flow held before.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

typealias AsUiStateSuccessCollector<T> = FlowCollector<T>

@Suppress("FunctionName")
internal fun <T> AsUiStateSuccessCollector(
    uiStateFlow: MutableStateFlow<UiState<T>>
): AsUiStateSuccessCollector<T> = object : AsUiStateSuccessCollector<T> {
    // The assignment is the only effect, so no value is forwarded to any other collector.
    override suspend fun emit(value: T) {
        uiStateFlow.value = UiState.Success(value)
    }
}
