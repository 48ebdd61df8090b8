/*
 * Shows a signup-processing Compose screen and, while it is resumed, repeatedly asks the view
 * model to refresh on a main-thread timer until the view model emits a route. onCreateView builds
 * the screen from error-aware state and seeds the view model with the navigation arguments.
 * navigate maps each route to a navigation step. onResume starts the polling and onPause stops it.
 * On completion, the next step depends on where the flow started: email goes to auth; password
 * hands the credentials on and opens email; auth opens WelcomeActivity and finishes the host.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.extension.hideKeyboard
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.base.TrackerScreen
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeActivity
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignupProcessingFragment :
    AFragment<SignupProcessingData, SignUpRoute.SignupProcessingRoute>() {

    override val viewModel: SignupProcessingViewModel by viewModel()

    // Arguments are read lazily, only when first needed.
    private val args: SignupProcessingFragmentArgs by navArgs()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built lazily so args is read only once the fragment is attached. The delay is fixed at that
     * point: AUTH polls every 30000 ms and any other origin every 3000 ms.
     */
    private val looperTask: Runnable by lazy {
        val delay = if (args.from == ProcessingFromEntity.AUTH) {
            DELAY_SIGNUP
        } else {
            DELAY_PASSWORD
        }

        object : Runnable {
            override fun run() {
                viewModel.onRefresh()
                // Reposting this same instance keeps the loop going until
                // removeCallbacks(looperTask) in onPause removes the pending post.
                mainHandler.postDelayed(this, delay)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            val state = observeErrorDataState(viewModel.liveError, viewModel::onAction, viewModel::clearError)
            // This runs inside the composable content, so it is called again on every
            // recomposition, not only once.
            viewModel.setInitialData(args.from, args.password)
            OnboardingTheme(newLookAndFeel = true) {
                SignupProcessingScreen(
                    state.value,
                    this::gotoCustomerCare
                )
            }
        }
        return composeView
    }

    override fun navigate(route: SignUpRoute.SignupProcessingRoute) = when (route) {
        is SignUpRoute.SignupProcessingRoute.GotoCompleted -> {
            gotoCompleted()
        }
        is SignUpRoute.SignupProcessingRoute.GotoCustomerCare -> {
            gotoCustomerCare()
        }
        is SignUpRoute.SignupProcessingRoute.GotoSignupAuth -> {
            gotoAuth()
        }
        is SignUpRoute.SignupProcessingRoute.GotoSignup -> {
            gotoSignup()
        }
        is SignUpRoute.SignupProcessingRoute.GotoPassword -> {
            gotoPassword()
        }
    }

    /**
     * The message is ignored; this only records the processing-completed screen with the tracker.
     */
    override fun renderSnack(message: String?) {
        trackScreen()
    }

    private fun gotoSignup() {
        val directions = SignupProcessingFragmentDirections.gotoSignup()
        // Clears any back stack saved under the action's id, so the signup destination is not
        // restored from earlier state.
        findNavController().clearBackStack(directions.actionId)
        findNavController().navigate(directions)
    }

    private fun gotoCompleted() {
        when (viewModel.data?.from) {
            ProcessingFromEntity.EMAIL -> {
                findNavController().navigate(SignupProcessingFragmentDirections.gotoAuth())
            }
            ProcessingFromEntity.PASSWORD -> {
                // A missing value becomes an empty string, and either one being empty finishes the
                // activity instead of continuing.
                val password = viewModel.data?.password ?: ""
                val username = viewModel.data?.username ?: ""

                if (password.isEmpty() || username.isEmpty()) {
                    requireActivity().finish()
                } else {
                    // If the fragment is already detached, activity is null and the return skips
                    // the state update and the navigation.
                    actionManager.onCredentialsReceived(activity ?: return, username = username, password = password)
                    viewModel.completeIdentityCreationState()
                    findNavController().navigate(
                        SignupProcessingFragmentDirections.gotoEmail(isPasswordSet = true)
                    )
                }
            }
            ProcessingFromEntity.AUTH -> {
                view?.hideKeyboard()
                viewModel.clearAuthSignupData()
                actionManager.onSignUpCompleted()
                // With no attached activity, WelcomeActivity is not started and nothing is
                // finished.
                activity?.let {
                    startActivity(WelcomeActivity.newIntent(it))
                    it.finish()
                }
            }
            else -> { /* Do nothing */ }
        }
    }

    private fun gotoCustomerCare() {
        findNavController().navigate(SignupProcessingFragmentDirections.gotoCustomerCare(true))
    }

    private fun gotoAuth() {
        findNavController().navigate(SignupProcessingFragmentDirections.gotoAuth(true))
    }

    private fun gotoPassword() {
        findNavController().navigate(SignupProcessingFragmentDirections.gotoPassword())
    }

    /**
     * The cast throws if the host activity is not an ATrackedActivity.
     */
    private fun trackScreen() {
        (requireActivity() as ATrackedActivity).trackScreen(
            TrackerScreen.SignUp.ProcessingCompleted
        )
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(looperTask)
    }

    override fun onResume() {
        super.onResume()
        // post runs the first refresh on the next main-loop pass, without waiting for the delay.
        // The following cast requires a SignUpActivity host and turns its back handler off while
        // this screen is shown.
        mainHandler.post(looperTask)
        (requireActivity() as SignUpActivity).handleOnBackPressed.isEnabled = false
    }

    /**
     * Both delays are in milliseconds and are passed straight to postDelayed.
     */
    companion object {
        private const val DELAY_PASSWORD = 3 * 1000L
        private const val DELAY_SIGNUP = 30 * 1000L
    }
}
