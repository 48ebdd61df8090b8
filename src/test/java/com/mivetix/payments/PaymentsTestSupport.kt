package com.mivetix.payments

import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.PaymentsLibrary
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** Loads the payments module as the Account tab's PaymentsTab does, and waits for flow values. */
internal object PaymentsTestSupport {
    fun loadModule(environment: PaymentsEnvironment) = runBlocking {
        var loaded = false
        PaymentsLibrary.loadModule(
            environment = environment,
            onActionEvent = { },
            onLoginException = { },
            onPaymentsMainLoaded = { loaded = true },
        )
        check(loaded) { "the main fragment was not delivered" }
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Waits until the flow holds a value of type S. */
    inline fun <reified S> StateFlow<*>.await(timeoutMs: Long = 20_000): S =
        waitFor({ value }, timeoutMs) { it is S } as S

    /** Waits until the flow holds an event of type S (flows of Event, as the use cases emit them). */
    inline fun <reified S> StateFlow<Event<*>?>.awaitEvent(timeoutMs: Long = 20_000): S =
        waitFor({ value?.content() }, timeoutMs) { it is S } as S

    /** Polls until the value satisfies the predicate (the fakes wait up to 1.6 s per call). */
    fun <T> waitFor(read: () -> T, timeoutMs: Long = 20_000, predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            val value = read()
            if (predicate(value)) return value
            check(System.currentTimeMillis() < end) { "timed out; last value: $value" }
            Thread.sleep(20)
        }
    }
}
