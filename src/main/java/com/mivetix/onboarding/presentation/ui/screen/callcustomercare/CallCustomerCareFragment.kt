/*
 * Hosts a Compose screen for calling customer care and picks its layout from the `newLookAndFeel`
 * navigation argument. The new layout offers only the two call buttons and back. The legacy layout
 * also observes the view model's data and errors and supports refresh. Button taps call the view
 * model, and `navigate` turns each resulting route into opening the phone dialer with a number
 * taken from string resources. Dialer failures that carry a message are posted back to the view
 * model as errors.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.openDialerToCall
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallCustomerCareFragment : AFragment<CallCustomerCareData, CallCustomerCareRoute>() {
    private val args: CallCustomerCareFragmentArgs by navArgs()

    override val viewModel by viewModel<CallCustomerCareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The argument is read inside the composition, so both layouts share the same themed
            // content block.
            val newLookAndFeel = args.newLookAndFeel
            OnboardingTheme(newLookAndFeel = newLookAndFeel) {
                // The legacy screen also shows loaded data and errors; the new one only offers the call actions
                if (newLookAndFeel) {
                    CallCustomerCareScreen(
                        callFromCH = viewModel::gotoCallFromCH,
                        callFromAbroad = viewModel::gotoCallFromAbroad,
                        onBack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                    )
                } else {
                    // `observeAsState` gives null until `liveData` first emits, so the legacy
                    // screen must handle a missing `data`.
                    val data = viewModel.liveData.observeAsState()
                    // Each error is wrapped in a modal state whose actions go to `onAction`, and
                    // dismissing it goes to `clearError`.
                    val errorDataModalState = viewModel.liveError.observeErrorDataState(
                        viewModel::onAction,
                        viewModel::clearError,
                    )
                    CallCustomerCareScreen(
                        data = data.value,
                        errorData = errorDataModalState.value,
                        onRefresh = ::loadData,
                        callFromCH = viewModel::gotoCallFromCH,
                        callFromAbroad = viewModel::gotoCallFromAbroad,
                        onBack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                    )
                }
            }
        }
    }

    override fun navigate(route: CallCustomerCareRoute) {
        // The two routes differ only in which number resource is dialed.
        when (route) {
            CallCustomerCareRoute.GotoCallFromCH -> callFromCH()
            CallCustomerCareRoute.GotoCallFromAbroad -> callFromAbroad()
        }
    }

    /**
     * Passed to the legacy screen as `onRefresh`, so a refresh re-runs the view model's load
     * intent.
     */
    fun loadData() {
        viewModel.intentLoadData()
    }

    private fun callFromCH() {
        // If the fragment is not attached to an activity, nothing is dialed and no error is
        // posted.
        activity?.let {
            it.openDialerToCall(
                getString(R.string.onboarding_call_customer_care_number_from_ch),
            ) { error ->
                error.message?.let { errorMessage ->
                    viewModel.postErrorMessage(errorMessage)
                }
            }
        }
    }

    private fun callFromAbroad() {
        // Same flow as `callFromCH`, but it dials the number for callers outside the country.
        activity?.let {
            it.openDialerToCall(
                getString(R.string.onboarding_call_customer_care_number_from_abroad),
            ) { error ->
                error.message?.let { errorMessage ->
                    viewModel.postErrorMessage(errorMessage)
                }
            }
        }
    }
}
