/*
 * Maps the success value of each Result with transform and emits the outcome, so an exception
 * thrown by transform becomes a failure instead of escaping.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

class MapResultCatchingCollector<T : Any, R : Any?>(
    private val collector: FlowCollector<Result<R>>,
    private val transform: suspend (T) -> R
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // An upstream failure is passed on with the same exception, typed as R.
        val result = value.fold(
            onSuccess = {
                Result.runCatching {
                    // runCatching also catches CancellationException, turning a cancelled
                    // transform into a failure.
                    transform(it)
                }
            },
            onFailure = {
                Result.failure<R>(it)
            }
        )
        collector.emit(result)
    }
}
