package com.mivetix.onboarding.presentation.ui.screen.base

/**
 * Describes an event that can be triggered in the library:
 * - [GlobalRoute] triggered by global events
 * - [Route] triggered only by one specific screen
 * - [Action] triggered when user choose an action on the screen
 */
interface OnboardingEvent {
    /**
     * Transforms [OnboardingEvent] to a [Event]
     */
    fun toEvent(): Event<OnboardingEvent> = Event(this)

    /**
     * Event open a specific local destination in the library
     */
    interface Route : OnboardingEvent

    /**
     * GlobalRoute open a specific external destination
     */
    sealed class GlobalRoute : OnboardingEvent {
        /**
         * Used to resolve the [GlobalRoute.GotoLogin] event
         */
        object GotoLogin : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoSignUpOrDaoUnavailable] event
         */
        object GotoSignUpOrDaoUnavailable : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoUnsupportedCountry] event
         */
        object GotoUnsupportedCountry : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoOtp] event
         */
        object GotoOtp : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoNetworkSettings] event
         */
        object GotoNetworkSettings : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoSignupDisabled] event
         */
        object GotoSignupDisabled : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoSignupTokenError] event
         */
        object GotoSignupTokenError : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoUnsupportedSignup] event
         */
        class GotoUnsupportedSignup(val message: String) : GlobalRoute()

        /**
         * Used to resolve the [GlobalRoute.GotoApiDeprecated] event
         */
        class GotoApiDeprecated(val message: String) : GlobalRoute()
    }

    /**
     * Event to be sent on specific action
     */
    data class Action(val message: String) : OnboardingEvent
}
