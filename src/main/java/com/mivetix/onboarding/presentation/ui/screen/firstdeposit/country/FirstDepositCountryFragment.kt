/*
 * Shows the first-deposit country step as a Compose screen and turns its routes into UI actions.
 * The screen is drawn from the view model's live data and error stream, and every screen callback
 * goes to a view model method. The data is reloaded on each resume. navigate maps each
 * CountryRoute to a local action: opening the country list dialog, opening a web page, or moving
 * to the warning destination.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.navigateToWeb
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.safeShow
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstDepositCountryFragment :
    AFragment<FirstDepositCountryData, FirstDepositRoute.CountryRoute>() {
    override val viewModel: FirstDepositCountryViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is built in code as a ComposeView, so no layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // While the live data holds null, the screen is drawn from createEmptyData().
                    val data = viewModel.liveData.observeAsState()
                    // Error actions and dismissal go back to the view model, so the view model
                    // owns the error state.
                    val error = viewModel.liveError.observeErrorDataState(
                        onAction = viewModel::onAction,
                        dismiss = viewModel::clearError,
                    )
                    FirstDepositCountryScreen(
                        data = data.value ?: FirstDepositCountryData.createEmptyData(),
                        errorData = error.value,
                        gotoCountryList = viewModel::gotoCountyList,
                        gotoWebVersion = viewModel::gotoWebVersion,
                        gotoNext = viewModel::gotoNext,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The data is reloaded on every resume, not only when the view is first created.
        viewModel.intentLoadData()
    }

    override fun navigate(route: FirstDepositRoute.CountryRoute) {
        when (route) {
            is FirstDepositRoute.CountryRoute.GotoCountyList -> gotoCountyList(route.searchFocus)
            FirstDepositRoute.CountryRoute.GotoWebVersion -> gotoWebVersion()
            FirstDepositRoute.CountryRoute.GotoNext -> gotoNext()
        }
    }

    private fun gotoCountyList(searchFocus: Boolean) {
        val data = viewModel.liveData.value
        // With no selected country, an empty code is passed to the dialog.
        val selectedCountry = data?.selectedCountry?.code.orEmpty()
        // The dialog is selectable, and the code the user picks goes straight to
        // selectCountryByCode.
        val dialog = CountryListDialogFragment.getInstance(
            selectedCode = selectedCountry,
            description = getString(R.string.onboarding_first_deposit_country_selection_description),
            placeholder = getString(R.string.onboarding_first_deposit_country_search_hint),
            selectable = true,
            searchFocus = searchFocus,
            onCodeSelected = viewModel::selectCountryByCode,
        )
        // The dialog is shown with the child fragment manager, so it belongs to this fragment.
        dialog.safeShow(childFragmentManager)
    }

    private fun gotoWebVersion() {
        // If the fragment has no context, nothing happens; if no browser can open the page, an
        // error message is posted through the view model.
        context?.navigateToWeb(
            "https://trade.broker.example/my.policy",
            onError = {
                viewModel.postErrorMessage(getString(R.string.onboarding_error_no_web_browser))
            },
        )
    }

    private fun gotoNext() {
        // Goes to the warning destination through the goto_warning action id.
        findNavController().navigate(FirstDepositCountryFragmentDirections.gotoWarning())
    }
}
