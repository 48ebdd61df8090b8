/*
 * Converts each incoming list element by element and emits the converted list to the wrapped
 * collector.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

class MapListCollector<T, R : Any?>(
    private val collector: FlowCollector<List<R>>,
    private val transform: suspend (T) -> R
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        // Elements are transformed one after another; if transform throws, nothing is emitted.
        val result = value.map { transform(it) }

        collector.emit(result)
    }
}
