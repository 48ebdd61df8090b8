package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.MILLISECONDS_IN_SECOND
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits one item per second, counting down from `from` to `to` inclusive.
suspend fun <T : Any, V> FlowCollector<T>.emitCountdown(
    from: Long,
    to: Long,
    value: V,
    onEach: Long.(value: V) -> T
) {
    var current = from
    // Emits nothing when to exceeds from; from 3, to 1 emits 3, 2, 1.
    while (to <= from) {
        emit(current.onEach(value))
        delay(MILLISECONDS_IN_SECOND)
        if (current == to) break
        current--
    }
}
