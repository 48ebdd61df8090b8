/*
 * Builds the additional-questions web view view model. It takes its first, unnamed argument by
 * position from the lambda parameter, and resolves every named dependency through get() by its
 * expected type.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview.AdditionalQuestionsWebViewViewModel

internal val AdditionalQuestionsWebViewViewModelDefinition: OnboardingDefinition<AdditionalQuestionsWebViewViewModel> = { pair ->
    AdditionalQuestionsWebViewViewModel(
        // required Pair from the definition parameters; throws if absent
        pair.get(),
        additionalQuestionsUseCases = get(),
        errorItemFactory = get(),
        commonUseCases = get(),
        clarificationUseCases = get()
    )
}
