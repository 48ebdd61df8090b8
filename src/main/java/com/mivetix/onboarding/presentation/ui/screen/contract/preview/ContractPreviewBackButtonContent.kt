/*
 * Adapts an onBack callback into a composable lambda that renders one IconButton.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

// Lambda #1 from method: ContractPreviewScreen (ContractPreviewScreen.kt:70)
internal class ContractPreviewBackButtonContent(
    private val onBack: () -> Unit,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each click calls onBack directly, and no state is kept here.
        IconButton(onClick = onBack, content = ComposableSingletons.backIcon)
    }
}
