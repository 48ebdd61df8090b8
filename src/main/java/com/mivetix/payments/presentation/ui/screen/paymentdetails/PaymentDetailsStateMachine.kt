/*
 * Renders the payment details flow by observing the use case's state flow and choosing what to
 * draw for each state. In Initializing, it converts the navigation arguments to UI models and
 * passes them back through init. In Success, it maps the payment to an item through the presenter
 * and draws the screen. AppUpdateRequired shows the update screen, and any other state draws
 * nothing. The host supplies the currency, date picker and update callbacks.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState.AppUpdateRequired
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState.Initializing
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState.Success
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.presenter.PaymentDetailsPresenter
import com.mivetix.payments.presentation.ui.screen.paymentdetails.view.PaymentDetailsScreen
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun PaymentDetailsStateMachine(
    viewStates: StateFlow<PaymentDetailsUseCase.PaymentDetailsState>,
    args: PaymentDetailsFragmentArgs,
    showCurrencySelection: (selectedCurrencyCode: String, onCurrencyCodeSelected: (currencyCode: String) -> Unit) -> Unit,
    showDatePicker: (datePickerItem: PaymentDetailsItem) -> Unit,
    onAppUpdate: () -> Unit,
) {
    // collectAsState triggers recomposition on each new state. Each branch yields Unit, so the
    // when expression can serve as the return value.
    return when (val viewState = viewStates.collectAsState().value) {
        is Initializing -> viewState.init(
            PaymentTypeUi.valueOf(args.paymentType.name),
            args.beneficiary.toUi(),
            args.address?.toUi(),
            args.currencyAmount?.toUi(),
            args.remittanceInfo
        )
        is Success -> {
            // The item is rebuilt from the payment on every recomposition of the Success state.
            val item = with(PaymentDetailsPresenter) { viewState.payment.toItem() }
            // The date picker argument supplied by the screen is ignored here, and the whole
            // payment details item is passed on instead.
            item.ScreenState(showCurrencySelection) { showDatePicker(item) }
        }
        is AppUpdateRequired -> AppUpdateScreen(onAppUpdate)
        else -> {}
    }
}

@Composable
private fun PaymentDetailsItem.ScreenState(
    showCurrencySelection: (selectedCurrencyCode: String, onCurrencyCodeSelected: (currencyCode: String) -> Unit) -> Unit,
    showDatePicker: (pickerItem: DatePickerItem) -> Unit
) {
    PaymentDetailsScreen(
        item = this,
        showCurrencySelection = {
            onCurrencyCodeSelected?.let {
                showCurrencySelection(selectedCurrencyCode, it)
            }
        },
        showDatePicker = showDatePicker
    )
}
