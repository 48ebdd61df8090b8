/*
 * Hosts the first-deposit warning screen as a ComposeView inside the OnboardingTheme. The
 * composable reads screen data and error data from the view model's LiveData streams and sends its
 * button presses back to the view model. Routes that reach navigate either open the country list
 * dialog or move to the details destination through the navigation controller.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.safeShow
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute.WarningRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstDepositWarningFragment : AFragment<FirstDepositWarningData, WarningRoute>() {

    /**
     * Koin resolves this lazily and scopes it to the fragment, so the same instance survives
     * configuration changes.
     */
    override val viewModel: FirstDepositWarningViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // observeAsState starts at null until liveData emits, so the screen must accept
                // null data.
                val state = viewModel.liveData.observeAsState()
                // The error stream is wired to the view model: error actions go to onAction, and
                // dismissing goes to clearError.
                val errorState = viewModel.liveError.observeErrorDataState(
                    onAction = viewModel::onAction,
                    dismiss = viewModel::clearError
                )
                FirstDepositWarningScreen(
                    data = state.value,
                    errorData = errorState.value,
                    gotoNext = viewModel::submitFirstDepositIdentification,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    override fun navigate(route: WarningRoute) {
        when (route) {
            WarningRoute.GotoCountyList -> gotoCountyList()
            WarningRoute.GotoNext -> gotoNext()
        }
    }

    private fun gotoCountyList() {
        // The dialog is attached to childFragmentManager, so it belongs to this fragment, not the
        // activity.
        CountryListDialogFragment.getInstance(
            placeholder = getString(R.string.onboarding_first_deposit_country_search_hint)
        ).safeShow(childFragmentManager)
    }

    private fun gotoNext() {
        findNavController().navigate(
            directions = FirstDepositWarningFragmentDirections.gotoDetails()
        )
    }
}
