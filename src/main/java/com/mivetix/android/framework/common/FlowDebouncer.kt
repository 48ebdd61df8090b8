package com.mivetix.android.framework.common

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Lets only the last of a burst of requests through: a flow passed to [debounce] starts after
 * [durationInMilliseconds] without a newer [tick] or [debounce], and ends empty otherwise.
 */
class FlowDebouncer<T>(private val durationInMilliseconds: Long) {

    private val generation = AtomicLong()

    /**
     * Marks a new request; any flow still waiting in [debounce] is dropped.
     */
    fun tick(): Long = generation.incrementAndGet()

    fun debounce(upstream: Flow<Result<T>>): Flow<Result<T>> {
        val request = tick()
        return flow {
            delay(durationInMilliseconds)
            if (generation.get() == request) emitAll(upstream)
        }
    }
}
