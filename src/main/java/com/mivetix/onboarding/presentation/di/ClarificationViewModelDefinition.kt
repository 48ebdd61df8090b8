/*
 * Builds the clarification view model with four dependencies, all resolved through get() by their
 * constructor parameter types. No caller-supplied parameters are read.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationViewModel

internal val ClarificationViewModelDefinition: OnboardingDefinition<ClarificationViewModel> = {
    ClarificationViewModel(
        errorItemFactory = get(),
        clarificationUseCases = get(),
        clarificationFileUseCases = get(),
        documentUseCases = get()
    )
}
