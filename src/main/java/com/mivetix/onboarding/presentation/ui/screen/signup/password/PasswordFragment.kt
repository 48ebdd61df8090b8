/*
 * Hosts the sign-up password step as a Compose UI inside a fragment, rendering PasswordScreen from
 * the view model's observed data and error state. Password edits and the next tap go to
 * PasswordViewModel, while back goes to the activity. When a GotoProcessing route arrives, it
 * hides the keyboard and moves on, carrying the entered password.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.extension.hideKeyboard
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordFragment : AFragment<PasswordData, SignUpRoute.SignUpPasswordRoute>() {

    /**
     * Koin's viewModel delegate resolves this lazily, so the first read creates or fetches the
     * fragment-scoped instance.
     */
    override val viewModel: PasswordViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme(newLookAndFeel = true) {
                    // observeAsState has no initial value here, so data stays null until liveData
                    // first emits.
                    val data by viewModel.liveData.observeAsState()
                    // Error actions from the shown error go to onAction, and dismissal goes to
                    // clearError.
                    val error = viewModel.liveError.observeErrorDataState(
                        onAction = viewModel::onAction,
                        dismiss = viewModel::clearError,
                    ).value

                    PasswordScreen(
                        data = data,
                        errorData = error,
                        onPasswordUpdated = viewModel::onPasswordUpdated,
                        onConfirmPasswordUpdated = viewModel::onConfirmPasswordUpdated,
                        gotoNext = viewModel::gotoNext,
                        onBack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
            }
        }

    override fun navigate(route: SignUpRoute.SignUpPasswordRoute) {
        when (route) {
            is SignUpRoute.SignUpPasswordRoute.GotoProcessing -> gotoProcessing()
        }
    }

    private fun gotoProcessing() {
        // Hiding the keyboard first keeps it from staying open over the next screen; the safe call
        // skips this once the view is gone.
        view?.hideKeyboard()
        // When getData() returns null, the password argument falls back to an empty string.
        findNavController().navigate(
            PasswordFragmentDirections.gotoProcessing(
                from = ProcessingFromEntity.PASSWORD,
                password = viewModel.getData()?.password ?: ""
            )
        )
    }
}
