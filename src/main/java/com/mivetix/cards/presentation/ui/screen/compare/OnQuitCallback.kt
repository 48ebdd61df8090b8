/*
 * Wraps a quit lambda so that invoking this object calls it.
 */
package com.mivetix.cards.presentation.ui.screen.compare

internal class OnQuitCallback(private val onQuit: () -> Unit) : () -> Unit {
    override fun invoke() {
        onQuit()
    }
}
