/*
 * Hosts the eBill terms-and-conditions step inside a ComposeView. The view model's states drive
 * EBillTaCFormStateMachine, and its events are read in composition and passed to onEvent. An event
 * either finishes the host activity, hands an error to handleError, or tracks analytics, finishes
 * the activity and opens the eBill URL in a browser.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openBrowser
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.view.EBillTaCFormStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class EBillTaCFormFragment : Fragment() {

    private val viewModel: EBillTaCFormViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            setContent {
                PaymentsTheme {
                    val events by viewModel.events.collectAsState()
                    // A null event is skipped, as is one whose contentIfNotHandled yields null.
                    // Any other event is handled in place during composition.
                    events?.contentIfNotHandled()?.let(::onEvent)
                    EBillTaCFormStateMachine(
                        viewStates = viewModel.states,
                        onAppUpdate = this@EBillTaCFormFragment::openPlayStore
                    )
                }
            }
        }
        return composeView
    }

    private fun onEvent(event: EBillTaCUseCase.EBillTaCEvent) {
        when (event) {
            EBillTaCUseCase.EBillTaCEvent.NavigationEvent.Dismiss -> requireActivity().finish()
            is EBillTaCUseCase.EBillTaCEvent.Error -> handleError(event.error)
            is EBillTaCUseCase.EBillTaCEvent.NavigationEvent.NavigateToEBillWebView -> {
                // The analytics event is recorded before anything closes. finish() only schedules
                // the activity's end, so requireContext() still works for opening the browser.
                trackScreen()
                requireActivity().finish()
                requireContext().openBrowser(event.url)
            }
        }
    }

    private fun trackScreen() {
        // PaymentsActionManager is looked up in the fragment's Koin scope on each call rather than
        // held in a field.
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.EBIllPayments.EBillTermsAndConditions)
    }
}
