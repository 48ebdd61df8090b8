/*
 * Turns a collector of UI states into one that accepts Result values, emitting a success state for
 * a value or an error state for a failure.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal fun <T> AsUiStateTransformCollector(
    collector: FlowCollector<UiState<T>>
) = object : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        value.onSuccess {
            collector.emit(UiState.Success(it))
        }
        value.onFailure {
            // A Throwable that is not an Exception, such as an Error, is wrapped as the cause of a
            // new Exception.
            collector.emit(UiState.Error(it as? Exception ?: Exception(it)))
        }
    }
}
