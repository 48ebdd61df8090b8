package com.mivetix.android.framework.listener

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Listens to the lifecycle events of the given [LifecycleOwner],
 * by default the lifecycle owner of the current composition.
 * The observer is removed when the composable leaves the composition or the owner changes.
 */
@Composable
fun LifecycleEventListener(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (event: Lifecycle.Event) -> Unit,
) {
    // The observer reads the latest onEvent, so a new lambda on recomposition does not re-register
    // it.
    val currentOnEvent by rememberUpdatedState(onEvent)
    val currentOwner by rememberUpdatedState(owner)
    // A new owner disposes the old observer before registering on the new lifecycle.
    DisposableEffect(key1 = currentOwner) {
        val lifecycle: Lifecycle = currentOwner.lifecycle
        val observer = LifecycleEventObserver { _, event -> currentOnEvent(event) }
        // The lifecycle replays events up to its current state, so onEvent may fire at once.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
