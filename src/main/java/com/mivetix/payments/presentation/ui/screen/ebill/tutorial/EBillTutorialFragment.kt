/*
 * Hosts the e-bill tutorial as a Compose view inside a fragment. The view model's state flow
 * drives the screen. One-shot events from its event flow lead to navigation, to finishing the
 * activity, or to an analytics call first.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialEvent
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.view.EBillTutorialStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class EBillTutorialFragment : Fragment() {

    private val viewModel: EBillTutorialViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            PaymentsTheme {
                // This runs on each recomposition, before the state machine is drawn. A null
                // event, or a null from contentIfNotHandled, skips onEvent.
                viewModel.events.collectAsState().value?.contentIfNotHandled()?.let { onEvent(it) }
                EBillTutorialStateMachine(viewModel.states)
            }
        }
    }

    /**
     * Maps an event to a destination, or to null when no navigation follows, and only a non-null
     * result reaches JetpackNavigator. Dismiss finishes the host activity instead of navigating.
     */
    private fun onEvent(event: EBillTutorialEvent) = when (event) {
        EBillTutorialEvent.NavigationEvent.NavigateToTermsAndConditions -> {
            // Tracking happens before navigation and only on the path to terms and conditions.
            trackScreen()
            EBillTutorialDestinations.ToTermsAndConditions
        }
        EBillTutorialEvent.NavigationEvent.Dismiss                      -> {
            requireActivity().finish()
            null
        }
        else                                                            -> null
    }?.let {
        JetpackNavigator.navigate(this, it)
    }

    /**
     * The action manager is fetched from Koin on each call rather than held in a field.
     */
    private fun trackScreen() = get<PaymentsActionManager>().trackEvent(
        AnalyticsEvent.EBIllPayments.EBillOBActivation
    )
}
