/*
 * An object whose invoke has an empty body, so calling it does nothing.
 */
package com.mivetix.cards.presentation.ui.component

internal object EmptyDisabledPreviewAction : () -> Unit {
    override fun invoke() {}
}
