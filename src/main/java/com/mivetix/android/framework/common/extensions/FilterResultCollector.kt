/*
 * Forwards a Result to the wrapped collector unless it is a success whose value fails the
 * predicate.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

class FilterResultCollector<T : Any?>(
    private val collector: FlowCollector<Result<T>>,
    private val predicate: (T?) -> Boolean
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        val item = value.getOrNull()

        // Failures always pass, and the predicate runs only for successes.
        if (value.isFailure || predicate(item)) {
            collector.emit(value)
        }
    }
}
