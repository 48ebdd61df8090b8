/*
 * Relays onboarding events to the client's OnboardingActionEvent, which is registered through
 * setClientActionEvent. Every method takes the same lock, so registration and forwarding never
 * overlap, and the client callback runs while that lock is held. Until a listener is registered,
 * each forwarding call does nothing.
 */
package com.mivetix.onboarding.presentation

import androidx.fragment.app.FragmentActivity

/**
 * this class is used as a proxy to provide the client application action against on SignUp events like
 * - otpExceeded() if user exceed OTP time on login page
 * - loginRequired()  if login navigation is required
 *
 */
class OnboardingActionManager {
    /**
     * Null until setClientActionEvent runs; a later call replaces the earlier listener.
     */
    private var clientActionEvent: OnboardingActionEvent? = null
    /**
     * Shared monitor guarding the listener field and every forwarding call.
     */
    private var clientActionLock: Any = Any()

    fun setClientActionEvent(clientActionEvent: OnboardingActionEvent) {
        synchronized(clientActionLock) {
            this.clientActionEvent = clientActionEvent

        }
    }

    /**
     * The activity may be null and is passed through unchanged, so the listener must handle null.
     */
    fun otpExceeded(activity: FragmentActivity?) {
        synchronized(clientActionLock) {
            clientActionEvent?.onOtpExceeded(activity)
        }
    }

    fun loginRequired(activity: FragmentActivity?) {
        synchronized(clientActionLock) {
            clientActionEvent?.loginRequired(activity)
        }
    }

    fun onLogout(activity: FragmentActivity?) {
        synchronized(clientActionLock) {
            clientActionEvent?.onLogout(activity)
        }
    }

    /**
     * Forwards to saveCredentials, whose interface default does nothing, so credentials are
     * dropped unless the client overrides it.
     */
    fun onCredentialsReceived(activity: FragmentActivity, username: String, password: String) {
        synchronized(clientActionLock) {
            clientActionEvent?.saveCredentials(activity, username, password)
        }
    }

    fun onSignUpCompleted() {
        synchronized(clientActionLock) {
            clientActionEvent?.onSignUpCompleted()
        }
    }

    fun onSignUpUnavailable() {
        synchronized(clientActionLock) {
            clientActionEvent?.onSignupUnavailable()
        }
    }

    fun onDaoUnavailable() {
        synchronized(clientActionLock) {
            clientActionEvent?.onDaoUnavailable()
        }
    }

    fun trackScreen(path: String) {
        synchronized(clientActionLock) {
            clientActionEvent?.trackScreen(path)
        }
    }

    fun onSignUpDisabled() {
        synchronized(clientActionLock) {
            clientActionEvent?.onSignupDisabled()
        }
    }

    fun onOnboardingExit() {
        synchronized(clientActionLock) {
            clientActionEvent?.onOnboardingExit()
        }
    }
}
