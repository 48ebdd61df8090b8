/*
 * Runs only the latest call in a burst. Each call cancels the previous job, increments a shared
 * counter and, after the delay, acts only if no newer call or tick has changed the counter.
 */
package com.mivetix.payments.domain.util

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Debouncer(
    private val debounceDurationMs: Long = 150,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    private var job: Job? = null
    private val lastInput: AtomicInteger = AtomicInteger(0)

    fun debounceSync(callback: () -> Unit) {
        job?.cancel()

        // This call's ticket. Comparing it later drops superseded work even if cancel arrives too
        // late.
        val currentInput = lastInput.incrementAndGet()

        job =
            CoroutineScope(dispatcher).launch {
                delay(debounceDurationMs)

                if (currentInput == lastInput.get()) {
                    callback.invoke()
                }
            }
    }

    fun <T> debounce(
        call: suspend () -> T?,
        onResult: suspend (T) -> Unit,
    ) {
        job?.cancel()

        val currentInput = lastInput.incrementAndGet()

        job =
            CoroutineScope(dispatcher).launch {
                delay(debounceDurationMs) // debounce
                if (lastInput.get() != currentInput) return@launch

                val result = call.invoke() ?: return@launch
                // Checked again because a newer input may arrive while call suspends, so onResult
                // never gets a stale result.
                if (lastInput.get() != currentInput) return@launch

                onResult.invoke(result)
            }
    }

    /**
     * Cancels pending work and invalidates its ticket without scheduling anything new.
     */
    fun tick() {
        job?.cancel()
        lastInput.incrementAndGet()
    }
}
