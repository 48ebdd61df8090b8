/*
 * Supplies a transform that forwards each combined array to the collector unchanged; emitCombined
 * does the same for an Array<Any?> collector.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

typealias CombineEmit = suspend FlowCollector<Array<out Any?>>.(Array<out Any?>) -> Unit

@Suppress("FunctionName")
internal fun CombineEmit(): CombineEmit = { value: Array<out Any?> ->
    emit(value)
}

suspend fun FlowCollector<Array<Any?>>.emitCombined(os: Array<Any?>) = emit(os)
