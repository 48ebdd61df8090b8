package com.mivetix.onboarding.presentation.ui.screen.base

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class to debounce a specific function
 */
class Debouncer(
    private val debounceDurationMs: Long = 150L,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private var job: Job? = null
    private val lastInput = AtomicInteger(0)

    /**
     * Debounce a sync code
     */
    fun debounceSync(callback: () -> Unit) {
        // tick() cancels the pending job and bumps the counter, so only the newest call's tick can
        // still match once the delay ends.
        val tick = tick()
        job = CoroutineScope(dispatcher).launch {
            delay(debounceDurationMs)
            // A later call during the delay has bumped lastInput. With 150 ms, calls at 0 ms and
            // 100 ms run only the second callback, at 250 ms.
            if (tick == lastInput.get()) {
                callback()
            }
        }
    }

    /**
     * Signal the Debouncer the event occurred
     * @return recorded event code
     */
    fun tick(): Int {
        job?.cancel()
        return lastInput.incrementAndGet()
    }
}
