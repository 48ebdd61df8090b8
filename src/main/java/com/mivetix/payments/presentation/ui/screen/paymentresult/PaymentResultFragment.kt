/*
 * Shows the result of a payment inside a fragment using Compose. If the navigation arguments
 * report success and carry a payment id, it shows a state-driven screen fed by the e-bill view
 * model. Otherwise it shows an error screen. Events from the view model are read during
 * composition and passed to onEvent, which shows errors, confirms a subscription and closes, or
 * opens a browser. A confirmation dialog lets the user subscribe to e-bills: it records an
 * analytics event and then asks the view model to subscribe. The view model's reply comes back
 * later through the same event path.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent.NavigationEvent
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openBrowser
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.showSuccess
import com.mivetix.payments.presentation.ui.screen.ebill.connection.EBillConnectionViewModel
import com.mivetix.payments.presentation.ui.screen.paymentresult.presenter.PaymentResultPresenter
import com.mivetix.payments.presentation.ui.screen.paymentresult.view.PaymentErrorScreen
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PaymentResultFragment : Fragment() {

    private val viewModel: EBillConnectionViewModel by viewModel()

    internal val args: PaymentResultFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())

        view.setContent {
            PaymentsTheme {
                val scaffoldState: ScaffoldState = rememberScaffoldState()

                // Runs on every recomposition. collectAsState triggers a recomposition when the
                // event changes, and only a non-null result of contentIfNotHandled reaches
                // onEvent.
                viewModel.events.collectAsState().value?.contentIfNotHandled()?.let(::onEvent)

                when {
                    // A success flag with a null paymentId falls through to the error screen, so
                    // the !! below cannot fail.
                    args.isSuccess && args.paymentId != null -> {
                        val date = PaymentResultPresenter.mapExecutionDateToString(args.executionDate)

                        PaymentsScaffold(state = scaffoldState) {
                            // Passes the callbacks by reference, so the state machine can close
                            // the screen, open the e-bill dialog or open the Play Store without
                            // holding the fragment.
                            PaymentResultStateMachine(
                                viewModel.states,
                                args.paymentId!!,
                                date,
                                ::gotoPayments,
                                ::showEBillConnectionDialog,
                                ::openPlayStore
                            )
                        }
                    }
                    else -> PaymentErrorScreen(onClose = ::gotoPayments)
                }
            }
        }

        return view
    }

    private fun onEvent(event: EBillCompatibilityEvent) {
        // Any event not listed here is ignored.
        when (event) {
            is NavigationEvent.Error -> handleError(event.error)
            NavigationEvent.NavigateToPayments -> {
                // The success message is shown before the activity finishes, so it appears as the
                // screen closes.
                showSuccess(getString(R.string.payments_ebill_subscription_success_message))
                gotoPayments()
            }
            is NavigationEvent.NavigateToWebView -> requireContext().openBrowser(event.url)
            else -> Unit
        }
    }

    private fun gotoPayments() {
        // Going back to payments finishes the whole host activity rather than popping a back-stack
        // entry.
        requireActivity().finish()
    }

    private fun showEBillConnectionDialog() {
        // The dialog cannot be cancelled, so the user must press one of its two buttons. Only
        // "connect" sends a request to the view model.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.payments_ebill_connection_dialog_title)
            .setMessage(R.string.payments_ebill_connection_dialog_desc)
            .setPositiveButton(R.string.payments_ebill_connection_dialog_connect) { _, _ ->
                trackScreen()
                viewModel.subscribeEBill()
            }
            .setNegativeButton(R.string.payments_ebill_connection_dialog_no) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun trackScreen() {
        // Looks up the PaymentsActionManager from the fragment's Koin scope each time the method
        // is called, instead of keeping it in a field.
        val actionManager = getKoinScope().get<PaymentsActionManager>()
        actionManager.trackEvent(AnalyticsEvent.EBIllPayments.EBillSetUp)
    }
}
