package com.mivetix.onboarding.presentation

import androidx.fragment.app.FragmentActivity
import com.mivetix.onboarding.presentation.model.PiwikCharacteristicsItem

/**
 * This interface will be used to trigger client application events
 */
interface OnboardingActionEvent {

    /**
     * Used when onboarding user is completing signup and exceeded OTP time
     * @param activity from where this method is called
     */
    fun onOtpExceeded(activity: FragmentActivity?)

    /**
     * Used when onboarding user is completing signup and don't have a active session
     * @param activity from where this method is called
     */
    fun loginRequired(activity: FragmentActivity?)

    /**
     * onLogout will be called from onboarding when the user wants to logout
     * @param activity from where signup is launched
     */
    fun onLogout(activity: FragmentActivity?)

    /**
     * It will be called from onboarding to ask the application if
     * the credentials can be saved (password manager)
     *
     * @param activity from where signup is launched
     * @param username
     * @param password
     */
    fun saveCredentials(activity: FragmentActivity, username: String, password: String) {}

    /**
     * This method will be called when account is created on signup
     */
    fun onSignUpCompleted() {}

    /**
     * Default no-op; OnboardingActionManager.onSignUpUnavailable forwards here, so apps that do
     * not override it ignore that event.
     */
    fun onSignupUnavailable() {}

    /**
     * Default no-op; OnboardingActionManager.onSignUpDisabled forwards here, so overriding it is
     * optional for client apps.
     */
    fun onSignupDisabled() {}

    /**
     * This callback is called when the DAO feature in the app is unavailable
     */
    fun onDaoUnavailable() {}

    /**
     * This callback is called when user exits the onboarding
     */
    fun onOnboardingExit() {}

    /**
     * Used to track screen view
     */
    fun trackScreen(path: String) {}

    /**
     * Used to track event
     */
    fun trackEvent(category: String, action: String, name: String) {}

    /**
     * This is used in case the client app wants to overwrite tracking dimensions given by Onboarding
     *
     * @param dimensions which holds all the dimension gathered during the onboarding process
     */
    fun setOnboardingTrackingDimensions(dimensions: PiwikCharacteristicsItem) {}
}
