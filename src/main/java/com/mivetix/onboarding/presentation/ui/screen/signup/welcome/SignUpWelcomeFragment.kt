/*
 * Hosts the first sign-up step as a Compose screen inside a fragment and turns the view model's
 * routes into navigation. Once the view exists, the fragment asks SignUpWelcomeViewModel to load
 * data, passing the host activity's isAuth flag. taps on the screen go to intentGotoPage, and
 * navigate maps each SignUpWelcomeRoute to one NavController call. Errors from liveError reach the
 * screen as errorData, together with the view model's onAction and clearError handlers.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First sign-up screen: sends the user on to where the sign-up stands (form, password processing,
 * or the form of an existing customer).
 */
class SignUpWelcomeFragment : AFragment<SignUpWelcomeData, SignUpRoute.SignUpWelcomeRoute>() {

    override val viewModel: SignUpWelcomeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // onAction and clearError are handed to observeErrorDataState, and the screen
                // reads its current error from the returned value.
                val error = viewModel.liveError.observeErrorDataState(viewModel::onAction, viewModel::clearError)
                SignUpWelcomeScreen(
                    errorData = error.value,
                    gotoNext = viewModel::intentGotoPage,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires SignUpActivity as host, and any other activity throws
        // ClassCastException. onViewCreated runs each time the view is recreated, so loading
        // starts again on every recreation.
        viewModel.intentLoadData((requireActivity() as SignUpActivity).isAuth)
    }

    override fun navigate(route: SignUpRoute.SignUpWelcomeRoute) {
        when (route) {
            SignUpRoute.SignUpWelcomeRoute.GotoPage -> findNavController().navigate(SignUpWelcomeFragmentDirections.gotoPage())
            SignUpRoute.SignUpWelcomeRoute.GotoEmail -> findNavController().navigate(SignUpWelcomeFragmentDirections.gotoEmail())
            // This branch navigates by the raw action id R.id.goto_auth rather than a generated
            // direction.
            SignUpRoute.SignUpWelcomeRoute.GotoAuthPage -> findNavController().navigate(R.id.goto_auth)
            SignUpRoute.SignUpWelcomeRoute.GotoPassword -> findNavController().navigate(SignUpWelcomeFragmentDirections.gotoPassword())
            // The processing screen is told it was reached from the password step through
            // ProcessingFromEntity.PASSWORD.
            SignUpRoute.SignUpWelcomeRoute.GotoPasswordProcessing -> findNavController().navigate(
                SignUpWelcomeFragmentDirections.gotoProcessing(from = ProcessingFromEntity.PASSWORD)
            )
        }
    }
}
