/*
 * Turns a back callback into parameterless composable content that draws an icon button with the
 * shared back icon.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

private class ActionListBackButtonContent(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onBack,
            content = ActionListBackIcon
        )
    }
}
