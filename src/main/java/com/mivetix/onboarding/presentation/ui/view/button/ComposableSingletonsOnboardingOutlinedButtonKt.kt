package com.mivetix.onboarding.presentation.ui.view.button

import androidx.compose.runtime.Composable

/**
 * titleOnlyPreview leaves enabled and isLoading at OnboardingOutlinedButton's defaults. loadingPreview sets
 * isLoading = true, disabledPreview sets enabled = false, and disabledLoadingPreview sets both. Every sample uses the
 * same "Title", so they differ only in those two arguments.
 */
object ComposableSingletonsOnboardingOutlinedButtonKt {
    /**
     * Preview function for OnboardingOutlinedButton.
     *
     * This function defines a composable function for previewing the OnboardingOutlinedButton composable.
     */
    @JvmField
    val titleOnlyPreview: @Composable () -> Unit = {
        OnboardingOutlinedButton(text = "Title")
    }

    /**
     * Preview function for OnboardingOutlinedButton with loading state enabled.
     *
     * This function defines a composable function for previewing the OnboardingOutlinedButton composable with the loading state enabled.
     */
    @JvmField
    val loadingPreview: @Composable () -> Unit = {
        OnboardingOutlinedButton(text = "Title", isLoading = true)
    }

    /**
     * Preview function for OnboardingOutlinedButton in the disabled state.
     *
     * This function defines a composable function for previewing the OnboardingOutlinedButton composable with enabled set to false.
     */
    @JvmField
    val disabledPreview: @Composable () -> Unit = {
        OnboardingOutlinedButton(text = "Title", enabled = false)
    }

    /**
     * Preview function for OnboardingOutlinedButton in the disabled state with loading state enabled.
     *
     * This function defines a composable function for previewing the OnboardingOutlinedButton composable with enabled set to false and the loading state enabled.
     */
    @JvmField
    val disabledLoadingPreview: @Composable () -> Unit = {
        OnboardingOutlinedButton(text = "Title", enabled = false, isLoading = true)
    }
}
