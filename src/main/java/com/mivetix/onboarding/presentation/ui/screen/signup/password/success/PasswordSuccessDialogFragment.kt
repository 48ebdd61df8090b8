/*
 * Shows the password-success screen as a bottom sheet dialog whose content is built with Compose
 * instead of inflated XML. The screen's one callback closes the sheet. Its Koin-supplied view
 * model holds no data (Unit) and is typed to the password-success route.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordSuccessDialogFragment() :
    ABottomSheetDialogFragment<Unit, SignUpRoute.SignUpPasswordSuccessRoute>(true) {
    override val viewModel: PasswordSuccessViewModel by viewModel()
    companion object {
        // Builds a new fragment on every read, so no two callers share an instance.
        val instance get() = PasswordSuccessDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            OnboardingTheme(darkTheme = true) {
                PasswordSuccessScreen {
                    dismiss()
                }
            }
        }
        return composeView
    }
}
