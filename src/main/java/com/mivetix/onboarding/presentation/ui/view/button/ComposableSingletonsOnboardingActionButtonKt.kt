package com.mivetix.onboarding.presentation.ui.view.button

import androidx.compose.runtime.Composable

/**
 * titleOnlyPreview passes only title, so every other argument takes OnboardingActionButton's defaults;
 * disabledPreview sets enabled = false.
 */
object ComposableSingletonsOnboardingActionButtonKt {
    /**
     * Preview function for OnboardingActionButton.
     *
     * This function defines a composable function for previewing the OnboardingActionButton composable.
     */
    @JvmField
    val titleOnlyPreview: @Composable () -> Unit = {
        OnboardingActionButton(text = "Title")
    }

    /**
     * Preview function for OnboardingActionButton in the disabled state.
     *
     * This function defines a composable function for previewing the OnboardingActionButton composable with enabled set to false.
     */
    @JvmField
    val disabledPreview: @Composable () -> Unit = {
        OnboardingActionButton(text = "Title", enabled = false)
    }
}
