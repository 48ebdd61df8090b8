/*
 * Calls onResumeCallback only on a resume that follows a pause, so the first resume after the
 * screen opens is ignored. The composable registers this observer with the current lifecycle owner
 * and removes it when disposed or on ON_DESTROY.
 */
package com.mivetix.payments.presentation.ui.screen.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class OnResumeObserver(
    var onResumeCallback: () -> Unit
) : LifecycleEventObserver {
    private var lifecycleOwner: LifecycleOwner? = null
    private var hasPaused = false

    @Composable
    fun NotifyScreenEventOnResume() {
        val owner = LocalLifecycleOwner.current

        // The key is the field before it is set below, so it is null at first; on a later
        // recomposition it becomes the owner and the effect reruns.
        DisposableEffect(lifecycleOwner) {
            owner.lifecycle.addObserver(this@OnResumeObserver) // add observer
            onDispose {
                removeLifeCycleObserver()
            }
        }
        lifecycleOwner = owner
    }

    internal fun removeLifeCycleObserver() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    private fun notifyResumed() {
        if (hasPaused) {
            hasPaused = false
            onResumeCallback()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> notifyResumed()
            Lifecycle.Event.ON_PAUSE -> hasPaused = true
            Lifecycle.Event.ON_DESTROY -> removeLifeCycleObserver()
            else -> {}
        }
    }
}
