/*
 * Hosts the beneficiary address screen as Compose content inside a fragment, using a Koin view
 * model and navigation arguments. BeneficiaryAddressStateMachine renders the view model's states.
 * One-off events are read during composition and sent either to error handling or to navigation.
 * The state machine calls back into the fragment to open a country picker dialog or the store
 * page. A screen analytics event is sent when the content is first composed, and the toolbar title
 * is set again on each resume.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.safeShow
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.country.CountryListDialogFragment
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.view.BeneficiaryAddressStateMachine
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class BeneficiaryAddressFragment : Fragment() {

    /**
     * Koin scopes this view model to the fragment, so it survives configuration changes while the
     * fragment exists.
     */
    private val viewModel: BeneficiaryAddressViewModel by viewModel()
    private val args: BeneficiaryAddressFragmentArgs by navArgs()

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the title comes back when this fragment returns
        // to the foreground.
        requireActivity().updateTitle(ScreenTitle.BENEFICIARY_ADDRESS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Keyed on Unit, so tracking runs once when this content enters composition, not
                // on each recomposition.
                LaunchedEffect(Unit) { trackScreen() }
                PaymentsTheme {
                    val scaffoldState = rememberScaffoldState()

                    // Reading the event state here recomposes this block on each new event. Only a
                    // non-null result of contentIfNotHandled reaches onEvent.
                    viewModel
                        .events
                        .collectAsState()
                        .value
                        ?.contentIfNotHandled()
                        ?.let {
                            onEvent(it)
                        }

                    PaymentsScaffold(
                        state = scaffoldState
                    ) {
                        // The lambdas give the state machine two fragment-only actions: the
                        // child-fragment country dialog and the store page.
                        BeneficiaryAddressStateMachine(
                            viewModel.states,
                            args,
                            showCountrySelection = { selectedCode, onCodeSelected ->
                                showCountrySelection(selectedCode = selectedCode, onCodeSelected)
                            },
                            onAppUpdate = { openPlayStore() }
                        )
                    }
                }
            }
        }
    }

    private fun onEvent(event: BeneficiaryAddressUseCase.BeneficiaryAddressEvent) {
        when (event) {
            is BeneficiaryAddressUseCase.BeneficiaryAddressEvent.Error -> handleError(error = event.error)
            is BeneficiaryAddressUseCase.BeneficiaryAddressEvent.NavigationEvent -> navigateTo(event)
        }
    }

    private fun navigateTo(event: BeneficiaryAddressUseCase.BeneficiaryAddressEvent.NavigationEvent) {
        when (event) {
            is BeneficiaryAddressUseCase.BeneficiaryAddressEvent.NavigationEvent.NavigateToPaymentDetails -> {
                JetpackNavigator.navigate(
                    this,
                    BeneficiaryAddressDestinations.ToPaymentDetails(
                        beneficiary = event.beneficiary.toNavItem(),
                        beneficiaryAddress = event.beneficiaryAddress.toNavItem(),
                        paymentType = PaymentTypeItem.valueOf(event.paymentType.name),
                        currencyAmount = event.currencyAmount?.toNavItem()
                    )
                )
            }
        }
    }

    private fun showCountrySelection(selectedCode: String?, onCodeSelected: (code: String) -> Unit) {
        // The dialog goes on childFragmentManager, so it belongs to this fragment, and the picked
        // code returns through onCodeSelected.
        CountryListDialogFragment.getInstance(selectedCode, onCodeSelected)
            .safeShow(childFragmentManager)
    }

    private fun trackScreen() {
        // PaymentsActionManager is resolved from the Koin scope at call time, and the event
        // carries the payment type from the navigation arguments.
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.GenericPayments.BeneficiaryAddress(args.paymentType))
    }
}
