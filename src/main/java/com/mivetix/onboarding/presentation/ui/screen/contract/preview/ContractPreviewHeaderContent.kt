package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.runtime.Composable

/** Header navigation icon of the contract preview: a back button calling onBack. */
@Composable
internal fun ContractPreviewHeaderContent(onBack: () -> Unit) {
    ContractPreviewBackButtonContent(onBack).invoke()
}
