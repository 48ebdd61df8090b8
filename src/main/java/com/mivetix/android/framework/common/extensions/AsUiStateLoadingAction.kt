/*
 * Builds a start-style action that sets the given state flow to the loading state and emits
 * nothing through the collector it receives.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

typealias AsUiStateLoadingAction = suspend FlowCollector<Any>.() -> Unit

@Suppress("FunctionName")
internal fun AsUiStateLoadingAction(
    uiStateFlow: MutableStateFlow<UiState<Any>>
): AsUiStateLoadingAction = {
    uiStateFlow.value = UiState.Loading
}
