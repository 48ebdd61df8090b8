/*
 * Shows a Compose bottom sheet where the user enters a replacement e-mail, prefilled from the
 * "email" fragment argument. Each edit is checked by the view model's pattern test. Sending stores
 * the address in the view model, and goBack then hands it to the previous screen's saved state
 * under the same key before popping. Closing with onBack dismisses the sheet without handing
 * anything back.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.email.EmailData
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeEmailScreenFragment : ABottomSheetDialogFragment<EmailData, SignUpRoute.SignUpEmailRoute.GotoChangeEmail>() {

    override val viewModel: ChangeEmailViewModel by viewModel()

    private companion object {
        // Key under which the current e-mail comes in and the new one is handed back to the
        // previous screen
        private const val EMAIL_KEY = "email"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme(newLookAndFeel = true) {
                    ChangeEmailScreen(
                        data = EmailData(email = arguments?.getString(EMAIL_KEY)),
                        onSendNewEmail = { email ->
                            viewModel.updateNewEmail(email)
                            goBack()
                        },
                        onBack = { dismiss() },
                        onChangeNewEmail = { email -> viewModel.isEmailValid(email) },
                    )
                }
            }
        }

    fun goBack() {
        val navController = this@ChangeEmailScreenFragment.findNavController()
        // This is set before popBackStack because afterwards previousBackStackEntry no longer
        // points at the calling screen; with no previous entry the write is skipped and only the
        // pop happens.
        navController.previousBackStackEntry?.savedStateHandle?.set(EMAIL_KEY, viewModel.newEmail)
        navController.popBackStack()
    }
}
