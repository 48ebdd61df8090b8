/*
 * Function object that simply forwards each call to onBack.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

internal class BackAction(
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
