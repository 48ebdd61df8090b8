package com.mivetix.android.framework.market

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The first value of a view model's flow that matches [predicate], while the main looper (where
 * viewModelScope runs under Robolectric) is kept turning and its clock moving (for debounces).
 * The collection is cancelled and finished before this returns, so nothing of it outlives the test.
 */
fun <T> Flow<T>.awaitFirst(timeoutMs: Long = 10_000, predicate: (T) -> Boolean): T {
    var result: Result<T>? = null
    var failure: Throwable? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failure = failure ?: e })
    val job = scope.launch { result = runCatching { first(predicate) } }
    val deadline = System.currentTimeMillis() + timeoutMs
    while (result == null && failure == null && System.currentTimeMillis() < deadline) {
        turnMainLooper()
    }
    job.cancel()
    while (!job.isCompleted && System.currentTimeMillis() < deadline + timeoutMs) {
        turnMainLooper()
    }
    result?.let { return it.getOrThrow() }
    failure?.let { throw it }
    error("no matching value within $timeoutMs ms")
}

private fun turnMainLooper() {
    ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
    Thread.sleep(5)
}
