/*
 * Lists the navigation targets that the sign-up screens can emit as OnboardingEvent.Route values,
 * grouped by the screen that emits them. Every target is a payload-free object, so a receiver can
 * match a group exhaustively with when.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

/**
 * Objects with the same name in different groups, such as the three GotoPassword objects, are
 * distinct values, so a match must name the group.
 */
sealed class SignUpRoute : OnboardingEvent.Route {

    sealed class SignUpWelcomeRoute : SignUpRoute() {

        object GotoPage : SignUpWelcomeRoute()

        object GotoEmail : SignUpWelcomeRoute()

        object GotoAuthPage : SignUpWelcomeRoute()

        object GotoPassword : SignUpWelcomeRoute()

        object GotoPasswordProcessing : SignUpWelcomeRoute()
    }

    sealed class SignUpEmailRoute : SignUpRoute() {

        object GotoProcessing : SignUpEmailRoute()

        object GotoChangeEmail : SignUpEmailRoute()

        object GotoPasswordSet : SignUpEmailRoute()
    }

    sealed class SignUpPageRoute : SignUpRoute() {

        object GotoPassword : SignUpPageRoute()
    }

    sealed class SignUpPasswordSuccessRoute : SignUpRoute()

    sealed class SignUpPasswordRoute : SignUpRoute() {

        object GotoProcessing : SignUpPasswordRoute()
    }

    /**
     * Processing can lead back to sign-up, authentication or password entry, or forward to
     * completion or customer care.
     */
    sealed class SignupProcessingRoute : SignUpRoute() {

        object GotoCustomerCare : SignupProcessingRoute()

        object GotoSignup : SignupProcessingRoute()

        object GotoPassword : SignupProcessingRoute()

        object GotoSignupAuth : SignupProcessingRoute()

        object GotoCompleted : SignupProcessingRoute()
    }

    sealed class SignUpAuthPageRoute : SignUpRoute() {

        object GotoCompleted : SignUpAuthPageRoute()
    }
}
