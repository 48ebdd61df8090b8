/*
 * Maps the success value of each Result with transform and emits the outcome; an upstream failure
 * is passed on with its exception unchanged.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

class MapResultCollector<T : Any, R : Any?>(
    private val collector: FlowCollector<Result<R>>,
    private val transform: suspend (T) -> R
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // An exception thrown by transform leaves emit, and nothing is sent downstream.
        val result = value.fold(
            onSuccess = {
                Result.success(transform(it))
            },
            onFailure = {
                Result.failure<R>(it)
            }
        )
        collector.emit(result)
    }
}
