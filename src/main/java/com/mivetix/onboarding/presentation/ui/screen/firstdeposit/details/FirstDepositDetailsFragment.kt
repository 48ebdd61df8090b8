/*
 * Hosts the first-deposit details screen as a Compose view and connects it to its view model. The
 * screen gets the view model's state, its current error and the status taken from the host
 * activity, plus callbacks for copying, opening the country list, contacting customer care and
 * going back. When a copy is made, the view model is told and sends back a snack key, which
 * renderSnack swaps for localized text. Routes the view model emits come through navigate, which
 * either shows the country list dialog or moves to customer care.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.safeShow
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositActivity
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstDepositDetailsFragment :
    AFragment<FirstDepositDetailsData, FirstDepositRoute.DetailsRoute>() {

    override val viewModel: FirstDepositDetailsViewModel by viewModel()

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first read when a
     * copy is made, after the view exists.
     */
    private val clipboardManager by lazy {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Read again on each access; it is null when the host activity is not a FirstDepositActivity.
     */
    private val status: OnboardingActionItem.Status?
        get() = (activity as? FirstDepositActivity)?.status

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {

                // Null until the live data first emits, and the screen gets that null as is.
                val state by viewModel.liveData.observeAsState()

                // Ties the error stream to the view model, so the error UI can send actions back
                // or clear the error.
                val errorDataState = observeErrorDataState(
                    viewModel.liveError,
                    viewModel::onAction,
                    viewModel::clearError,
                )

                // A missing status falls back to NEW, so the screen always gets a value.
                FirstDepositDetailsScreen(
                    state,
                    errorDataState.value,
                    status ?: OnboardingActionItem.Status.NEW,
                    ::copyToClipboard,
                    viewModel::gotoCountyList,
                    viewModel::gotoCustomerCare,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    // The view model sends this key after a copy; show the localized text instead.
    override fun renderSnack(message: String?) {
        if (message == "COPIED_TO_CLIPBOARD") {
            // This calls the same method again with the resolved text, which goes through the key
            // check once more.
            renderSnack(getString(R.string.onboarding_copied_to_clipboard))
        } else {
            super.renderSnack(message)
        }
    }

    override fun navigate(route: FirstDepositRoute.DetailsRoute) {
        // Each of the two detail routes maps to one local handler.
        when (route) {
            FirstDepositRoute.DetailsRoute.GotoCountyList -> gotoCountyList()
            FirstDepositRoute.DetailsRoute.GotoCustomerCare -> gotoCustomerCare()
        }
    }

    /**
     * The first value is a string resource id used as the clip label, and the second value is the
     * copied text, which may be null.
     */
    private fun copyToClipboard(content: Pair<Int, String?>) {
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                requireContext().getString(content.first),
                content.second
            )
        )
        // Called only after the clip is set, so the confirmation follows the copy.
        viewModel.notifyCopiedToClipboard()
    }

    private fun gotoCountyList() {
        // Uses the child fragment manager, which ties the dialog to this fragment's lifecycle.
        CountryListDialogFragment.getInstance(
            placeholder = getString(R.string.onboarding_first_deposit_country_search_hint)
        ).safeShow(childFragmentManager)
    }

    private fun gotoCustomerCare() {
        findNavController().navigate(FirstDepositDetailsFragmentDirections.gotoCustomerCare())
    }
}
