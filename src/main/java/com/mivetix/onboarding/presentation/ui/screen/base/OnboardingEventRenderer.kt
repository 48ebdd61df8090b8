/*
 * Routes the events of a screen's view model. Global routes go to the host app, the OTP flow,
 * system settings or an exit dialog. Actions go to the snackbar hook, and screen routes go to the
 * fragment's navigate. Events are unwrapped with contentIfNotHandled, and only non-null content is
 * rendered. The fragment supplies the hooks so subclasses can override snackbar and deprecation
 * handling, while the companion holds the default behaviour for both.
 */
package com.mivetix.onboarding.presentation.ui.screen.base

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.mivetix.onboarding.presentation.OnboardingActionManager
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.showBlockingAlertDialog
import com.mivetix.onboarding.presentation.extension.updateOnThePlayStore
import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputFragment

/**
 * Turns the events of a screen's view model into navigation, messages and calls to the host app;
 * shared by [AFragment] and [ABottomSheetDialogFragment].
 */
internal class OnboardingEventRenderer<Route : OnboardingEvent.Route>(
    private val fragment: Fragment,
    private val actionManager: OnboardingActionManager,
    private val navigate: (Route) -> Unit,
    private val renderSnack: (String?) -> Unit,
    private val renderApiDeprecated: () -> Unit,
) {

    /**
     * Kept from observe so the OTP result listener can reach the view model later; null until
     * observe is called.
     */
    private var viewModel: AViewModel<*, Route>? = null

    fun observe(viewModel: AViewModel<*, Route>) {
        this.viewModel = viewModel
        // viewLifecycleOwner throws while the fragment has no view, so observe must be called
        // between view creation and destruction.
        viewModel.liveEvent.observe(fragment.viewLifecycleOwner) { event ->
            event.contentIfNotHandled()?.let { render(it) }
        }
    }

    /**
     * Unchecked: a Route event is taken to be this screen's Route type, which is the only type
     * AViewModel.setRoute accepts.
     */
    @Suppress("UNCHECKED_CAST")
    private fun render(event: OnboardingEvent) {
        // Branches are tested in order, so an event that matches GlobalRoute or Action never
        // reaches navigate.
        when (event) {
            is OnboardingEvent.GlobalRoute -> renderGlobalRoute(event)
            is OnboardingEvent.Action -> renderSnack(event.message)
            is OnboardingEvent.Route -> navigate(event as Route)
        }
    }

    private fun renderGlobalRoute(route: OnboardingEvent.GlobalRoute) {
        // Null when the fragment is detached; loginRequired receives it as is.
        val activity = fragment.activity
        when (route) {
            OnboardingEvent.GlobalRoute.GotoLogin -> actionManager.loginRequired(activity)
            OnboardingEvent.GlobalRoute.GotoSignUpOrDaoUnavailable -> actionManager.onSignUpUnavailable()
            OnboardingEvent.GlobalRoute.GotoSignupDisabled -> actionManager.onSignUpDisabled()
            OnboardingEvent.GlobalRoute.GotoOtp -> {
                // The OTP input screen sets its result on the same fragment manager; a success is
                // handed to this screen's view model once it is back in front.
                fragment.parentFragmentManager.setFragmentResultListener(
                    OtpInputFragment.REQUEST_KEY_OTP_RESULT, fragment
                ) { _, result ->
                    @Suppress("DEPRECATION")
                    if (result.getSerializable(OtpInputFragment.KEY_OTP_RESULT) == OtpInputFragment.Result.SUCCESS) {
                        viewModel?.otpUpdated()
                    }
                }
                // The listener is registered before navigating, so the OTP screen's result has a
                // receiver. A later GotoOtp replaces it, because the fragment manager keeps one
                // listener per request key.
                fragment.findNavController().navigate(R.id.goto_otp_selection)
            }
            OnboardingEvent.GlobalRoute.GotoNetworkSettings ->
                fragment.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            // Unsupported country and an invalid sign-up token both end the onboarding through the
            // same blocking exit dialog with fixed texts.
            OnboardingEvent.GlobalRoute.GotoUnsupportedCountry -> renderExit(
                fragment.getString(R.string.onboarding_error_unsupported_country)
            )
            // The token error reuses the unavailable-signup text that an unsupported sign-up also
            // falls back to when its own message is blank.
            OnboardingEvent.GlobalRoute.GotoSignupTokenError -> renderExit(
                fragment.getString(R.string.onboarding_error_unavailable_signup)
            )
            is OnboardingEvent.GlobalRoute.GotoUnsupportedSignup -> renderExit(
                route.message.ifBlank { fragment.getString(R.string.onboarding_error_unavailable_signup) }
            )
            is OnboardingEvent.GlobalRoute.GotoApiDeprecated -> renderApiDeprecated()
        }
    }

    /**
     * Tells the user why the onboarding cannot go on, then leaves it.
     */
    private fun renderExit(message: String) {
        // The dialog cannot be cancelled, so its one button is the only way out: the host is told
        // first, then the activity is finished.
        fragment.showBlockingAlertDialog(
            message = message,
            positiveListener = { _, _ ->
                actionManager.onOnboardingExit()
                fragment.activity?.finish()
            },
        )
    }

    companion object {
        fun showSnack(fragment: Fragment, message: String?) {
            // Before the view exists or after it is destroyed, nothing is shown; a null or blank
            // message is skipped as well.
            val view = fragment.view ?: return
            if (!message.isNullOrBlank()) Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }

        /**
         * The app is too old for the backend: offers the update in the Play Store.
         */
        fun showApiDeprecated(fragment: Fragment) {
            // Only the continue button is offered; pressing it dismisses the dialog and calls
            // updateOnThePlayStore on the activity if it is still attached.
            fragment.showBlockingAlertDialog(
                message = fragment.getString(R.string.onboarding_welcome_api_deprecated_description),
                positiveListener = { _, _ -> fragment.activity?.updateOnThePlayStore() },
            )
        }
    }
}
