/*
 * Hosts the QR bill scan screen as Compose content inside a Fragment. Each composition reads the
 * view model's state and its pending one-off event. With no event it shows QrScanStateMachine.
 * Otherwise it either finishes the activity or turns the event into a QrBillDestinations value and
 * navigates to it. Screen tracking runs once through a PaymentsActionManager resolved from Koin.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.screen.qrscan.mapper.toAddress
import com.mivetix.payments.presentation.ui.screen.qrscan.mapper.toBeneficiary
import com.mivetix.payments.presentation.ui.screen.qrscan.mapper.toCurrencyAmount
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrBillFragment : Fragment() {

    private val viewModel: QrBillViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val viewState by viewModel.viewStates.collectAsState()
                // The event is unwrapped with contentIfNotHandled on every composition, and a null
                // result selects the scanner UI in the when below.
                val scanEvent = viewModel.viewEvents.collectAsState().value?.contentIfNotHandled()

                // Keyed on Unit, so tracking runs once when the content first enters composition,
                // not on each recomposition.
                LaunchedEffect(key1 = Unit) {
                    trackScreen()
                }

                PaymentsTheme {
                    when (scanEvent) {
                        // The manual entry action reuses the NavigateToDomestic event, so it takes
                        // the same path as a scan result.
                        null -> QrScanStateMachine(
                            viewState = viewState,
                            onNavigateToManual = {
                                navigateTo(ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomestic)
                            },
                            onNavigateUp = { closeActivity() },
                        )
                        ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateUp -> closeActivity()
                        ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomestic,
                        is ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAmount,
                        is ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAddress,
                        -> navigateTo(scanEvent)
                    }
                }
            }
        }
    }

    /**
     * Finishes the host activity, which ends the whole flow instead of popping one screen.
     */
    private fun closeActivity() = requireActivity().finish()

    /**
     * Maps an event to a destination. Bill data comes from the qrBill mapper extensions, and the
     * payment type is QR for both payload routes.
     */
    private fun navigateTo(navigationEvent: ScanQrBillUseCase.ScanQrBillEvent) {
        val destination: Destination? = when (navigationEvent) {
            // Reached only by a direct call. The activity is finished, and the null result skips
            // navigation below.
            ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateUp -> closeActivity().run {
                null
            }
            ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomestic -> QrBillDestinations.ToDomestic
            is ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAddress ->
                QrBillDestinations.ToDomesticAddress(
                    beneficiary = navigationEvent.qrBill.toBeneficiary(),
                    currencyAmount = navigationEvent.qrBill.toCurrencyAmount(),
                    paymentType = PaymentTypeItem.QR,
                    remittanceInfo = navigationEvent.qrBill.remittanceInfo,
                )
            is ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAmount ->
                QrBillDestinations.ToDomesticAmount(
                    beneficiary = navigationEvent.qrBill.toBeneficiary(),
                    beneficiaryAddress = requireNotNull(navigationEvent.qrBill.creditorInfo.creditor.address?.toAddress()),
                    paymentType = PaymentTypeItem.QR,
                    currencyAmount = navigationEvent.qrBill.toCurrencyAmount(),
                    remittanceInfo = navigationEvent.qrBill.remittanceInfo,
                )
        }

        destination?.let { JetpackNavigator.navigate(this, it) }
    }

    private fun trackScreen() {
        // Looked up from the fragment's Koin scope each time trackScreen runs, rather than held in
        // a field.
        val analyticsActionManager: PaymentsActionManager = getKoinScope().get()

        analyticsActionManager.trackEvent(
            event = AnalyticsEvent.GenericPayments.QrCodeScan,
        )
    }
}
