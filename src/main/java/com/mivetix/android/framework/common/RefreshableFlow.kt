package com.mivetix.android.framework.common

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Trigger flow: each collector receives one value at once, then one more on every [refresh].
 * Chained with flatMapLatest/transformLatest it reloads the data behind it.
 */
class RefreshableFlow : Flow<Unit> {
    private val trigger = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        trigger.tryEmit(Unit)
    }

    fun refresh() {
        trigger.tryEmit(Unit)
    }

    override suspend fun collect(collector: FlowCollector<Unit>) = trigger.collect(collector)
}
