/*
 * Adapts a collector of any values so that each plain value emitted into it reaches that collector
 * wrapped as a success state.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.FlowCollector

typealias ConcatMapCollector = FlowCollector<Any>

internal class AsUiStateMapCollector<T>(
    private val collector: ConcatMapCollector
) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(UiState.Success(value))
}
