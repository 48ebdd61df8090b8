package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action to reset the SwipeToDismiss state.
 *
 * Launches a coroutine to reset the DismissState if it is not null.
 *
 * @property dismissStateDelegate A mutable state holding the current DismissState.
 * @property coroutineScope The coroutine scope.
 */
internal class ResetDismissStateAction(
    private val dismissStateDelegate: MutableState<DismissState?>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    /**
     * Does nothing when no swipe is pending. DismissState.reset suspends, so it runs in a launched
     * coroutine, and the held state stays set.
     */
    override fun invoke() {
        dismissStateDelegate.value?.let {
            coroutineScope.launch { it.reset() }
        }
    }
}
