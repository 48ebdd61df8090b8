/*
 * Supplies a transform that passes each combined array straight to the receiving collector without
 * copying or changing it.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

typealias CombineTransformLatestEmit2 = suspend FlowCollector<Array<out Any?>>.(Array<out Any?>) -> Unit

@Suppress("FunctionName")
internal fun CombineTransformLatestEmit2(): CombineTransformLatestEmit2 = { value: Array<out Any?> ->
    emit(value)
}
