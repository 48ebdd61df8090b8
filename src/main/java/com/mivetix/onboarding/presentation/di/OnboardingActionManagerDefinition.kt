/*
 * Builds an OnboardingActionManager without dependencies. Each call of this lambda creates a new
 * instance.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.OnboardingActionManager

internal val OnboardingActionManagerDefinition: OnboardingDefinition<OnboardingActionManager> = {
    OnboardingActionManager()
}
