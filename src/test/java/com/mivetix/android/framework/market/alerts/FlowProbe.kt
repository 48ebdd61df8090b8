package com.mivetix.android.framework.market.alerts

import androidx.lifecycle.LiveData
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowLooper

/**
 * Reads what view models expose while Robolectric's main looper keeps running (view model scopes
 * and LiveData work on it): flows are collected in the background and polled. [close] in @After.
 */
class FlowProbe(private val timeoutMs: Long = 20_000) {
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Polls [value] while the main looper runs, until it is not null. */
    fun <T : Any> eventually(value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The latest value of a flow collected in the background. */
    fun <T> latest(flow: Flow<T>): () -> T? {
        var latest: T? = null
        scope.launch { flow.collect { latest = it } }
        return { latest }
    }

    /** The first loaded state that [done] accepts; an error state fails. */
    fun <T> loaded(flow: Flow<UiState<T>>, done: (T) -> Boolean = { true }): T {
        val latest = latest(flow)
        return when (val state = eventually { latest()?.takeIf { it is UiState.Error || it is UiState.Success && done(it.data) } }) {
            is UiState.Success -> state.data
            is UiState.Error -> throw AssertionError("failed to load", state.exception)
            else -> error("unreachable")
        }
    }

    /** The first state that is not Loading. */
    fun <T> settled(flow: Flow<UiState<T>>): UiState<T> {
        val latest = latest(flow)
        return eventually { latest()?.takeIf { it !is UiState.Loading } }
    }

    /** The outcome of a one-shot request: Success or Error. */
    fun <T> outcome(request: LiveData<Resource<T>>): Resource<T> {
        var latest: Resource<T>? = null
        request.observeForever { latest = it }
        return eventually { latest?.takeIf { it !is Resource.Loading } }
    }

    /** The value of a request that must succeed. */
    fun <T> result(request: LiveData<Resource<T>>): T = when (val done = outcome(request)) {
        is Resource.Success -> done.data
        is Resource.Error -> throw AssertionError("request failed", done.exception)
        else -> error("unreachable")
    }

    fun close() = scope.cancel()
}

/** The test device has no biometric hardware, so the app's login opens a password session. */
fun useADeviceWithoutBiometrics() {
    val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
        context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
    ).setCanAuthenticate(false)
}
