/*
 * Hosts the payment review screen as a Compose view, wraps it in the payments theme and scaffold,
 * and sends its analytics. The view model supplies two streams: view states feed
 * PaymentReviewStateMachine together with the navigation arguments, and view events are collected
 * here. Each event passes through onEvent into navigateTo. That method records an analytics event,
 * then either maps the event to a PaymentReviewDestinations value for JetpackNavigator or finishes
 * the activity. Every tracking call takes paymentType from the navigation arguments.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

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
import androidx.navigation.fragment.navArgs
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewEvent
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewEvent.NavigationEvent.NavigateToError
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewEvent.NavigationEvent.NavigateToPaymentList
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewEvent.NavigationEvent.NavigateToSuccess
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PaymentReviewFragment : Fragment() {

    /**
     * paymentType from these arguments is sent with every analytics event, and the full arguments
     * are passed to the state machine.
     */
    private val args: PaymentReviewFragmentArgs by navArgs()

    private val viewModel: PaymentReviewViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                val scaffoldState = rememberScaffoldState()
                val viewEvent by viewModel.viewEvents.collectAsState()

                // This runs during composition, so it runs again on each recomposition; onEvent is
                // called only when contentIfNotHandled returns a non-null event.
                viewEvent?.contentIfNotHandled()?.let(::onEvent)

                // Send track event
                LaunchedEffect(Unit) {
                    trackScreen()
                }

                PaymentsTheme {
                    PaymentsScaffold(
                        state = scaffoldState
                    ) {
                        // openPlayStore is passed as a callback, so the state machine decides when
                        // the store is opened.
                        PaymentReviewStateMachine(viewModel.viewStates, args, this@PaymentReviewFragment::openPlayStore)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume applies it again each time the fragment comes back to the
        // foreground, such as after returning from another screen.
        requireActivity().updateTitle(ScreenTitle.PAYMENT_REVIEW)
    }

    private fun onEvent(event: PaymentReviewEvent) {
        // Only navigation events are handled, and any other event type is ignored.
        when (event) {
            is PaymentReviewEvent.NavigationEvent -> navigateTo(event)
        }
    }

    private fun navigateTo(navigationEvent: PaymentReviewEvent) {
        // A null destination means nothing is navigated after this when.
        val destination: PaymentReviewDestinations? = when (navigationEvent) {
            is NavigateToSuccess -> {
                trackSuccessScreen()
                PaymentReviewDestinations.ToSuccessScreen(
                    navigationEvent.executionDate,
                    navigationEvent.paymentId
                )
            }
            is NavigateToError -> {
                trackErrorScreen(navigationEvent)
                PaymentReviewDestinations.ToErrorScreen
            }
            is NavigateToPaymentList -> {
                // Leaving for the payment list closes the hosting activity instead of navigating,
                // so the result is null.
                requireActivity().finish()
                null
            }

            else -> throw IllegalArgumentException()
        }

        // Next screen
        destination?.let { JetpackNavigator.navigate(this, it) }
    }

    private fun trackScreen() {
        // PaymentsActionManager is looked up in the Koin scope on each call and is not kept in a
        // field.
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.GenericPayments.PaymentReview(args.paymentType))
    }

    private fun trackSuccessScreen() {
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.GenericPayments.PaymentSuccess(args.paymentType))
    }

    /**
     * The reason is null only when no error event is passed; navigateTo always passes one.
     */
    private fun trackErrorScreen(errorEvent: NavigateToError? = null) {
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.GenericPayments.PaymentError(args.paymentType, errorEvent?.reason))
    }
}
