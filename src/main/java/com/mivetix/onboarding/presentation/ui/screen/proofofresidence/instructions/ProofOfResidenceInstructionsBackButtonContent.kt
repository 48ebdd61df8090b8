/*
 * Draws an icon button with the filled back arrow and passes each click to the callback given at
 * construction.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

// Navigation icon of the screen's top bar; clicking it calls onBack.
private class ProofOfResidenceInstructionsBackButtonContent(
    private val onBack: () -> Unit,
) {

    @Composable
    fun invoke() {
        // Because contentDescription is null, accessibility services get no label for this icon.
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        )
    }
}
