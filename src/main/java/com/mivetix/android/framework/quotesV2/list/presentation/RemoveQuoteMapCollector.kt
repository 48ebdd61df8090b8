/*
 * Unwraps each Result<Boolean> from upstream and forwards the plain Boolean downstream.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import kotlinx.coroutines.flow.FlowCollector

class RemoveQuoteMapCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // On a failed Result, getOrThrow rethrows its exception, so collection ends with that
        // error and false is not emitted.
        val finalValue = (value as Result<Boolean>).getOrThrow()
        collector.emit(finalValue)
    }
}
