/*
 * Hosts the contract instructions step as a fragment whose whole view is Compose. onCreateView
 * wraps the screen in OnboardingTheme and binds its next-button callback to gotoViewer on the view
 * model that Koin provides. navigate overrides the AFragment hook for
 * ContractRoute.InstructionsRoute values and sends each one to a private handler.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContractInstructionsFragment :
    AFragment<Unit, ContractRoute.InstructionsRoute>() {
    /**
     * Koin's viewModel delegate resolves this lazily, on first access, and scopes it to this
     * fragment.
     */
    override val viewModel: ContractInstructionsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                OnboardingTheme {
                    // A method reference is passed, so the screen never holds the view model
                    // itself.
                    ContractInstructionsScreen(gotoViewer = viewModel::gotoViewer)
                }
            }
        }
    }

    override fun navigate(route: ContractRoute.InstructionsRoute) {
        when (route) {
            ContractRoute.InstructionsRoute.GotoViewer -> gotoViewer()
        }
    }

    private fun gotoViewer() {
    }
}
