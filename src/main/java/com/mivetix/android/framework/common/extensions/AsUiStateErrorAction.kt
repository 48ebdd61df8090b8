/*
 * Builds a catch-style handler that ignores the collector it runs on and publishes any thrown
 * error as an error state into the given state flow.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

typealias AsUiStateErrorAction = suspend FlowCollector<Any?>.(Throwable) -> Unit

@Suppress("FunctionName")
internal fun AsUiStateErrorAction(
    uiStateFlow: MutableStateFlow<UiState<Any>>
): AsUiStateErrorAction = {
    uiStateFlow.value = UiState.Error(it.toException())
}
