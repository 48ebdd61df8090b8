package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.runtime.Composable

/**
 * Top bar of the onboarding screens in the new look.
 */
@Composable
fun OnboardingStyleTopAppBar(title: String) {
    HeaderBar(title = title, newLookAndFeel = true)
}
