/*
 * Navigation events for the additional-questions flow, with three singleton web view targets: load
 * a URL, success and customer care.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class AdditionalQuestionsRoute: OnboardingEvent.Route {

    sealed class WebViewRoute: AdditionalQuestionsRoute() {
        object GotoLoadUrl: WebViewRoute()
        object GotoSuccess: WebViewRoute()
        object GotoCustomerCare: WebViewRoute()
    }

}
