/*
 * Hosts the payment-details screen as a Compose view inside a fragment. The view model supplies
 * view states and one-shot events. PaymentDetailsStateMachine renders the states and calls back
 * into the fragment to open the currency list and the date picker, or to send the user to the Play
 * Store. Events are dispatched through onEvent, which handles errors, navigates to payment review
 * or shows a value-date warning. Each dialog is shown on the child fragment manager. The payment
 * type from the navigation arguments goes to the currency dialog and to analytics.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails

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
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsEvent
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.extension.safeShow
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.currency.CurrencyListDialogFragment
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerDialogFragment
import com.mivetix.payments.presentation.ui.screen.paymentdetails.datewarning.DateWarningDialogFragment
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.presenter.PaymentDetailsPresenter
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZoneOffset

class PaymentDetailsFragment : Fragment() {

    private val viewModel: PaymentDetailsViewModel by viewModel()
    /**
     * Read lazily from the navigation arguments, so it is valid only once the fragment is
     * attached; the payment type passes from here into the currency dialog and the analytics
     * event.
     */
    private val args: PaymentDetailsFragmentArgs by navArgs()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the activity title is set again each time this screen returns
        // to the foreground.
        requireActivity().updateTitle(ScreenTitle.PAYMENT_DETAILS)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Keyed on Unit, so tracking runs once when the composition starts, not on each
            // recomposition; a newly created view tracks again.
            LaunchedEffect(Unit) {
                trackScreen()
            }
            PaymentsTheme {
                val scaffoldState = rememberScaffoldState()
                // Collecting the event state recomposes this block whenever a new event arrives;
                // only non-null content from contentIfNotHandled reaches onEvent.
                viewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let {
                    onEvent(it)
                }
                PaymentsScaffold(state = scaffoldState) {
                    PaymentDetailsStateMachine(
                            viewStates = viewModel.viewStates,
                            args = args,
                            showCurrencySelection = { selectedCode, onCodeSelected ->
                                showCurrencySelection(selectedCode, onCodeSelected)
                            },
                            showDatePicker = {
                                showDatePicker(it)
                            },
                            onAppUpdate = {
                                openPlayStore()
                            }
                    )
                }
            }
        }
    }

    private fun onEvent(event: PaymentDetailsEvent) {
        // Exhaustive over the three event kinds, so a new event type fails to compile until it is
        // routed here.
        when (event) {
            is PaymentDetailsEvent.Error -> handleError(event.error)
            is PaymentDetailsEvent.NavigationEvent -> navigateTo(event)
            is PaymentDetailsEvent.ValueDateSuggestion -> showDateWarning(
                    suggestedDate = event.suggestedDate,
                    onAccepted = event.onAccepted
            )
        }
    }

    private fun showCurrencySelection(selectedCode: String, onCodeSelected: (String) -> Unit) {
        CurrencyListDialogFragment
                .getInstance(
                        selectedCurrencyCode = selectedCode,
                        paymentType = args.paymentType,
                        onCurrencyCodeSelected = onCodeSelected
                )
                .safeShow(childFragmentManager)
    }

    private fun showDatePicker(item: PaymentDetailsItem) {
        // With no execution date on the item, nothing is shown and the tap is ignored.
        item.executionDate?.apply {
            DatePickerDialogFragment
                    .getInstance(
                            item = this,
                            onDatePicked = { selectedDate ->
                                // Start of the picked day in UTC, as epoch millis
                                val selectedDateMillis = selectedDate
                                        .atStartOfDay()
                                        .toInstant(ZoneOffset.UTC)
                                        .toEpochMilli()
                                item.onExecutionDateChange?.invoke(selectedDateMillis)
                            }
                    )
                    .safeShow(childFragmentManager)
        }
    }

    private fun showDateWarning(suggestedDate: String, onAccepted: (Long) -> Unit) {
        DateWarningDialogFragment.getInstance(
                suggestedDate = suggestedDate,
                onAccepted = {
                    val selectedValueDateMillis = PaymentDetailsPresenter.isoDateToMillis(suggestedDate)
                    onAccepted.invoke(selectedValueDateMillis)
                }
        ).safeShow(childFragmentManager)
    }

    private fun navigateTo(event: PaymentDetailsEvent.NavigationEvent) = when (event) {
        is PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation -> {
            // Domain models from the event are mapped to navigation items so that they can travel
            // as destination arguments.
            JetpackNavigator.navigate(this, PaymentDetailsDestinations.ToPaymentReview(
                    beneficiary = event.beneficiary.toNavItem(),
                    beneficiaryAddress = event.beneficiaryAddress?.toNavItem(),
                    currencyAmount = event.currencyAmount.toNavItem(),
                    paymentSummary = with(PaymentDetailsPresenter) { event.paymentSummary.toItem() },
                    paymentType = PaymentTypeItem.valueOf(event.paymentType.name)
            ))
        }
    }

    private fun trackScreen() {
        // PaymentsActionManager is resolved from the fragment's Koin scope on each call rather
        // than held in a field.
        getKoinScope().get<PaymentsActionManager>().trackEvent(AnalyticsEvent.GenericPayments.PaymentDetails(paymentType = args.paymentType))
    }
}
