/*
 * Hosts the first-deposit instructions screen as Compose content and turns its routes into
 * navigation. Screen callbacks go to the view model. navigate maps each InstructionsRoute either
 * to a country list dialog shown as a child or to a nav-graph move forward.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.safeShow
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute.InstructionsRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstDepositInstructionsFragment : AFragment<Unit, InstructionsRoute>() {
    /**
     * Koin supplies this lazily on first access, scoped to this fragment.
     */
    override val viewModel: FirstDepositInstructionsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Back goes through the activity's dispatcher, so any registered back
                    // callbacks still run.
                    FirstDepositInstructionsScreen(
                        gotoCountryList = viewModel::gotoCountyList,
                        gotoNext = viewModel::gotoNext,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                    )
                }
            }
        }
    }

    override fun navigate(route: InstructionsRoute) {
        when (route) {
            InstructionsRoute.GotoCountyList -> gotoCountyList()
            InstructionsRoute.GotoNext -> gotoNext()
        }
    }

    private fun gotoCountyList() {
        // Shown on childFragmentManager, so the dialog is tied to this fragment, with a search
        // hint as its placeholder.
        CountryListDialogFragment.getInstance(
            placeholder = getString(R.string.onboarding_first_deposit_country_search_hint)
        ).safeShow(childFragmentManager)
    }

    private fun gotoNext() {
        // Follows the goto_country action from the current destination.
        findNavController().navigate(FirstDepositInstructionsFragmentDirections.gotoCountry())
    }
}
