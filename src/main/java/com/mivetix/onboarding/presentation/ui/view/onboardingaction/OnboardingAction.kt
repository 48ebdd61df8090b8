package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import androidx.compose.runtime.Composable

/**
 * One row of the action list: the action's tile, which calls [onClick] when tapped.
 */
@Composable
internal fun OnboardingAction(
    item: OnboardingActionItem,
    onClick: () -> Unit,
) {
    OnboardingActionTileView(item = item, onItemSelected = { onClick() })
}
