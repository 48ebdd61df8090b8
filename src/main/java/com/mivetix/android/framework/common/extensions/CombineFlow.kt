// combineInternal is only published for inlining, so its visibility check is suppressed here
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombineFlow(private val flows: Array<out Flow<*>>) : Flow<Array<out Any?>> {
    /**
     * Emits once every flow has produced a value, then on each later emission; slots follow flows
     * order.
     */
    override suspend fun collect(collector: FlowCollector<Array<out Any?>>) {
        collector.combineInternal(flows, CombineArrays(flows), CombineEmit())
    }
}
