package com.mivetix.onboarding.data.extension

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Emits the result of [block]. A failure of [block] is logged and nothing is emitted, so a polling
 * flow keeps running; cancellation is passed on.
 */
suspend fun <T> FlowCollector<T>.safeEmit(block: suspend () -> T) {
    val value = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        return
    }
    emit(value)
}
