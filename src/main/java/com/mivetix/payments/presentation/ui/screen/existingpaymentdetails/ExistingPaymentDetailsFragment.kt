/*
 * Shows an existing payment's details as a Compose screen inside a fragment, and turns one-shot
 * view model events into navigation, PDF opening or error handling. The view model's states feed
 * the state machine composable. Its events are collected as state and passed to onEvent only when
 * contentIfNotHandled yields one. Domestic navigation events become destination objects built from
 * the event's payment and go to JetpackNavigator, while going up finishes the activity. A screen
 * analytics event is sent from the navigation arguments' payment.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

import android.net.Uri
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
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.NavigationEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.NavigationEvent.NavigateToDomesticAddress
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.NavigationEvent.NavigateToDomesticAmount
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.NavigationEvent.NavigateUp
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openFile
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toBeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class ExistingPaymentDetailsFragment : Fragment() {

    /**
     * The payment in these arguments feeds both the state machine and the analytics event.
     */
    private val args: ExistingPaymentDetailsFragmentArgs by navArgs()
    private val viewModel: ExistingPaymentDetailsViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored when this screen becomes visible again.
        requireActivity().updateTitle(ScreenTitle.EXISTING_PAYMENT_DETAILS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val scaffoldState = rememberScaffoldState()

            // This value is read again on every recomposition of this content. onEvent runs only
            // when contentIfNotHandled returns a non-null event.
            val localEvent = viewModel.viewEvents.collectAsState()
            localEvent.value?.contentIfNotHandled()?.let { event -> onEvent(event) }

            // The key Unit never changes, so tracking runs when the content enters composition and
            // not on later recompositions.
            LaunchedEffect(Unit) {
                trackScreen()
            }

            PaymentsTheme {
                PaymentsScaffold(state = scaffoldState) {
                    // onAppUpdate is bound to openPlayStore on this fragment.
                    ExistingPaymentDetailsStateMachine(
                        state = viewModel.viewStates,
                        args = args,
                        onAppUpdate = this@ExistingPaymentDetailsFragment::openPlayStore
                    )
                }
            }
        }
    }

    private fun onEvent(event: ExistingPaymentDetailsEvent) {
        when (event) {
            is NavigationEvent -> navigateTo(event)
            is ExistingPaymentDetailsEvent.OpenPdf -> onViewNoticeCall(event.uri)
            is ExistingPaymentDetailsEvent.Error -> handleError(event.error)
        }
    }

    /**
     * Each domestic branch builds a destination from the event's payment. NavigateUp yields null,
     * so the trailing let skips navigation. PaymentTypeItem is looked up by the enum constant's
     * name, so a payment type whose name has no matching PaymentTypeItem throws
     * IllegalArgumentException. requireNotNull also throws if beneficiaryAccount is null. The
     * amount branch additionally carries the beneficiary address mapped from the payment.
     */
    private fun navigateTo(event: NavigationEvent) {
        when (event) {
            is NavigateToDomesticAddress -> ExistingPaymentDetailsDestinations.ToDomesticAddress(
                paymentType = PaymentTypeItem.valueOf(event.payment.paymentType.name),
                beneficiary = BeneficiaryNavItem(
                    iban = requireNotNull(event.payment.beneficiaryAccount),
                    name = event.payment.beneficiaryName,
                    bankName = event.payment.bankName,
                    referenceNumber = event.payment.reference
                ),
                currencyAmount = CurrencyAmountNavItem(
                    amount = event.payment.amount,
                    currency = event.payment.currencySymbol,
                ),
                remittanceInfo = event.payment.remittanceInfo
            )
            is NavigateToDomesticAmount -> ExistingPaymentDetailsDestinations.ToDomesticAmount(
                paymentType = PaymentTypeItem.valueOf(event.payment.paymentType.name),
                beneficiary = BeneficiaryNavItem(
                    iban = requireNotNull(event.payment.beneficiaryAccount),
                    name = event.payment.beneficiaryName,
                    bankName = event.payment.bankName,
                    referenceNumber = event.payment.reference
                ),
                beneficiaryAddress = event.payment.toBeneficiaryAddressNavItem(),
                currencyAmount = CurrencyAmountNavItem(
                    amount = event.payment.amount,
                    currency = event.payment.currencySymbol,
                ),
                remittanceInfo = event.payment.remittanceInfo
            )
            // Going up closes the whole activity instead of popping a destination, and returns
            // null so nothing is navigated to.
            NavigateUp -> {
                requireActivity().finish()
                null
            }
        }?.let { JetpackNavigator.navigate(this, it) }
    }

    private fun onViewNoticeCall(uri: String) {
        val file = Uri.parse(uri).path
            ?.let { File(it) }
            ?.takeIf { it.exists() }
            ?: return

        // The chooser title comes from the payments_details_pdf_intent_title string resource.
        requireContext().openFile(file, getString(R.string.payments_details_pdf_intent_title))
    }

    /**
     * PaymentsActionManager is resolved from the fragment's Koin scope at call time. Type and
     * status come from the navigation arguments, not from the view model state.
     */
    private fun trackScreen() {
        getKoinScope()
            .get<PaymentsActionManager>()
            .trackEvent(
                AnalyticsEvent.GenericPayments.PaymentStatus(
                    paymentType = args.payment.paymentType,
                    status = args.payment.paymentStatus
                )
            )
    }
}
