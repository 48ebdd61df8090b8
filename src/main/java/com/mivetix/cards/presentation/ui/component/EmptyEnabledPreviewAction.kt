/*
 * A no-argument callback whose empty invoke performs no action when called.
 */
package com.mivetix.cards.presentation.ui.component

internal object EmptyEnabledPreviewAction : () -> Unit {
    override fun invoke() {}
}
