/*
 * Supplies a transform that passes each combined array straight to the receiving collector without
 * copying or changing it.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

typealias CombineTransformLatestEmit1 = suspend FlowCollector<Array<out Any?>>.(Array<out Any?>) -> Unit

@Suppress("FunctionName")
internal fun CombineTransformLatestEmit1(): CombineTransformLatestEmit1 = { value: Array<out Any?> ->
    emit(value)
}
