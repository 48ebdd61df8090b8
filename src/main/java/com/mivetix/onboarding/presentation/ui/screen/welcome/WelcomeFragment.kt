/*
 * Hosts the welcome step of onboarding as a Compose screen inside a fragment. The view model
 * supplies screen data and errors through LiveData, and taps on the screen call its intent
 * methods. navigate turns each WelcomeRoute into an action: a hand-off to actionManager, a move
 * along the navigation graph, or a blocking dialog.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.showBlockingAlertDialog
import com.mivetix.onboarding.presentation.extension.updateOnThePlayStore
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WelcomeFragment :
    AFragment<WelcomeData, WelcomeRoute>() {

    override val viewModel: WelcomeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Compose state is read from the view model's LiveData, so the screen
                    // recomposes on each new value. Error state also gets onAction and clearError
                    // as callbacks.
                    val data = viewModel.liveData.observeAsState()
                    val error = viewModel.liveError.observeErrorDataState(
                        viewModel::onAction,
                        viewModel::clearError
                    )
                    WelcomeScreen(
                        data = data.value,
                        errorData = error.value,
                        onLogout = viewModel::intentLogout,
                        onStart = viewModel::intentStartIdentification,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }

    /**
     * GotoWebVersion does not navigate; it only shows the unsupported dialog.
     */
    override fun navigate(route: WelcomeRoute) {
        when (route) {
            WelcomeRoute.GotoLogout -> gotoLogout()
            WelcomeRoute.GotoIdentification -> gotoIdentification()
            WelcomeRoute.GotoWebVersion -> renderUnsupportedDao()
        }
    }

    /**
     * The positive button opens the Play Store update only while an activity is attached; the
     * negative button logs the user out.
     */
    override fun renderApiDeprecated() {
        showBlockingAlertDialog(
            message = getString(R.string.onboarding_welcome_api_deprecated_description),
            positiveListener = { _, _ ->
                activity?.let { it.updateOnThePlayStore() }
            },
            negativeListener = { _, _ -> gotoLogout() }
        )
    }

    /**
     * Only the positive choice is wired, and it reports unavailability to actionManager.
     */
    private fun renderUnsupportedDao() {
        showBlockingAlertDialog(
            message = getString(R.string.onboarding_welcome_opening_web_description),
            positiveListener = { _, _ ->
                actionManager.onDaoUnavailable()
            },
        )
    }

    private fun gotoLogout() {
        actionManager.onLogout(requireActivity())
    }

    private fun gotoIdentification() {
        viewModel.getCredentials()
        val username = viewModel.data?.credentials?.username
        val password = viewModel.data?.credentials?.password

        // Credentials go to actionManager only when both username and password are non-empty. With
        // no activity attached, the return exits gotoIdentification before it navigates.
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            actionManager.onCredentialsReceived(activity ?: return, username, password)
        }

        // Runs whether or not credentials were found.
        findNavController().navigate(
            WelcomeFragmentDirections.gotoOnboardingActions()
        )
    }
}
