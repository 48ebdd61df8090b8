/*
 * Turns an account-ready callback into composable content that draws a button with 12dp padding
 * and the shared action-list label.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Because it implements this function type, an instance can be passed anywhere composable content
 * taking an AnimatedVisibilityScope is expected.
 */
private class ActionListAccountButtonContent(
    private val onAccountReady: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Button(
            onClick = onAccountReady,
            modifier = Modifier.padding(12.dp),
            content = ActionListButtonLabel
        )
    }
}
