package com.mivetix.onboarding.presentation.ui.view.button

import androidx.compose.runtime.Composable

/**
 * lambda1 passes only title, so every other argument takes OnboardingActionButton's defaults;
 * lambda2 sets isLoading = false explicitly.
 */
object ComposableSingletonsOnboardingActionButtonKt {
    /**
     * Preview function for OnboardingActionButton.
     *
     * This function defines a composable function for previewing the OnboardingActionButton composable.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        OnboardingActionButton(text = "Title")
    }

    /**
     * Preview function for OnboardingActionButton with the loading flag passed explicitly as false.
     *
     * This function defines a composable function for previewing the OnboardingActionButton composable with isLoading set to false.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        OnboardingActionButton(text = "Title", enabled = false)
    }
}
