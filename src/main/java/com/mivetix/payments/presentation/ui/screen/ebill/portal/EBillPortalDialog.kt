/*
 * Shows the e-bill portal as a full-width, non-cancelable Compose bottom sheet driven by
 * EBillPortalViewModel. The composable renders the view model's states and collects its events,
 * routing each unwrapped event to onEvent. onEvent shows errors, opens the portal URL in a
 * browser, or reports a successful unsubscription, and dismisses the sheet in the last two cases.
 * Unsubscription reaches the view model only after a confirmation alert. Create the dialog through
 * getInstance, because onCreateView reads the invoice count with requireArguments.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openBrowser
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.setFullWidth
import com.mivetix.payments.presentation.extension.showSuccess
import com.mivetix.payments.presentation.ui.screen.ebill.portal.view.EBillPortalStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EBillPortalDialog() : BottomSheetDialogFragment() {

    private val viewModel: EBillPortalViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Payments_Theme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the destruction of the view tree's lifecycle
                // instead of window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                PaymentsTheme {
                    // Each event is unwrapped through contentIfNotHandled before onEvent is
                    // called. A null event or null content skips onEvent entirely.
                    viewModel.events
                        .collectAsState()
                        .value
                        ?.contentIfNotHandled()
                        ?.let(::onEvent)
                    // requireArguments throws if the dialog was created without the bundle that
                    // getInstance sets.
                    EBillPortalStateMachine(
                        viewStates = viewModel.states,
                        invoicesCount = requireArguments().getInt(ARG_INVOICES),
                        onCloseListener = ::dismiss,
                        onUnSubscribeListener = { showUnSubscribeConfirmationDialog() },
                        onAppUpdate = { openPlayStore() }
                    )
                }
            }
        }

    /**
     * Cancel only closes the alert. setCancelable(false) stops back presses and outside taps from
     * closing it, so the user must pick a button.
     */
    private fun showUnSubscribeConfirmationDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.payments_ebill_notification_overlay_confirm_title)
            .setMessage(R.string.payments_ebill_notification_overlay_confirm_message)
            .setPositiveButton(R.string.payments_ebill_notification_overlay_confirm_yes) { _, _ ->
                trackDeactivationScreen()
                // The deactivation event is tracked first, and only when the user confirms.
                viewModel.unSubscribeEBill()
            }
            .setNegativeButton(R.string.payments_ebill_notification_overlay_confirm_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Both navigation events dismiss the sheet, while an error leaves it open so the user can
     * retry or close it.
     */
    private fun onEvent(event: EBillPortalUseCase.EBillPortalEvent) {
        when (event) {
            is EBillPortalUseCase.EBillPortalEvent.Error -> {
                handleError(event.error)
            }

            is EBillPortalUseCase.EBillPortalEvent.NavigationEvent.NavigateToPortal -> {
                // Portal access is tracked before the browser opens and the sheet is dismissed.
                trackScreen()
                requireContext().openBrowser(event.url)
                dismiss()
            }

            is EBillPortalUseCase.EBillPortalEvent.NavigationEvent.NavigateToPaymentsList -> {
                val message = getString(R.string.payments_list_ebill_unsubscription_succeeded)
                showSuccess(message)
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullWidth()
        // With isCancelable false, back presses and outside touches are ignored. The sheet closes
        // only through the dismiss calls in this class or the close listener.
        isCancelable = false
        super.onViewCreated(view, savedInstanceState)
    }

    private fun trackScreen() {
        // The action manager is resolved from the Koin scope each time an event is tracked, rather
        // than held in a field.
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.EBIllPayments.EBillAccessPortal)
    }

    private fun trackDeactivationScreen() {
        getKoinScope().get<PaymentsActionManager>()
            .trackEvent(AnalyticsEvent.EBIllPayments.EBillDeactivation)
    }

    companion object {
        private const val ARG_INVOICES = "ARG_INVOICES"

        /**
         * The invoice count goes into the fragment arguments, so it survives recreation of the
         * dialog by the fragment manager.
         */
        fun getInstance(invoices: Int): EBillPortalDialog {
            return EBillPortalDialog().apply {
                arguments = bundleOf(ARG_INVOICES to invoices)
            }
        }
    }
}
