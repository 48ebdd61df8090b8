/*
 * A no-argument back callback that does nothing when invoked.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

private data object ActionListScreenNoOpBack : () -> Unit {
    override fun invoke() = Unit
}
