/*
 * Hosts the beneficiary details screen as a Compose view inside a Fragment, with screen state and
 * one-off events supplied by a view model that Koin provides. On entering composition it records
 * an analytics screen view, renders the view model's states through the state machine composable
 * and watches the events flow. Each event that contentIfNotHandled yields goes either to error
 * handling or to navigation. Navigation events become destinations for the beneficiary address
 * screen or the payment details screen.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase.BeneficiaryDetailsEvent
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.view.BeneficiaryDetailsStateMachine
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class BeneficiaryDetailsFragment : Fragment() {

    /**
     * Koin resolves the view model lazily on first access, with this fragment as its owner.
     */
    private val viewModel: BeneficiaryDetailsViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // Setting the title here rather than in onCreateView reapplies it every time the screen
        // comes back to the foreground, for example after navigating back to it.
        requireActivity().updateTitle(ScreenTitle.PAYMENT_DETAILS)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                // The Unit key runs tracking once when this content enters composition, not on
                // every recomposition.
                LaunchedEffect(Unit) { trackScreen() }
                PaymentsTheme {
                    val scaffoldState = rememberScaffoldState()
                    // collectAsState with no initial value reads the flow's current value, so
                    // events must be a StateFlow; each new value triggers recomposition.
                    val event by viewModel.events.collectAsState()
                    // This runs during composition, and only a non-null result from
                    // contentIfNotHandled reaches onEvent; a null event or null content does
                    // nothing.
                    event?.contentIfNotHandled()?.let { onEvent(it) }
                    PaymentsScaffold(state = scaffoldState) {
                        BeneficiaryDetailsStateMachine(viewStates = viewModel.states)
                    }
                }
            }
        }
    }

    private fun onEvent(event: BeneficiaryDetailsEvent) {
        when (event) {
            is BeneficiaryDetailsEvent.Error -> handleError(event.error)
            is BeneficiaryDetailsEvent.NavigationEvent -> this.navigateTo(event)
        }
    }

    private fun navigateTo(event: BeneficiaryDetailsEvent.NavigationEvent) {
        // Both branches convert the UI payment type to PaymentTypeItem by constant name, so a name
        // with no matching PaymentTypeItem constant makes valueOf throw IllegalArgumentException.
        JetpackNavigator.navigate(
            this,
            when (event) {
                is BeneficiaryDetailsEvent.NavigationEvent.NavigateToBeneficiaryAddress -> BeneficiaryDetailsDestination.ToBeneficiaryAddress(
                    event.beneficiary.toNavItem(),
                    PaymentTypeItem.valueOf(event.paymentTypeUi.name)
                )
                is BeneficiaryDetailsEvent.NavigationEvent.NavigateToPaymentDetails -> BeneficiaryDetailsDestination.ToPaymentDetails(
                    event.beneficiary.toNavItem(),
                    null,
                    PaymentTypeItem.valueOf(event.paymentTypeUi.name),
                    null
                )
            }
        )
    }

    private fun trackScreen() {
        // PaymentsActionManager is fetched from the fragment's Koin scope each time this runs,
        // rather than being held in a field.
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.GenericPayments.BeneficiaryInfo)
    }
}
