/*
 * Collects the payment list state and shows the filter screen only for a Success or Error state,
 * turning its list data into a filter screen item through the filter presenter. That same item is
 * passed to the calendar callbacks, so the caller gets the current filter values when opening a
 * start or end date picker. An app-update state closes the filter, and the loading states draw
 * nothing.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.AppUpdateRequired
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.Error
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.Initializing
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.LoadingRemoteData
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.Success
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListFilterPresenter
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun PaymentListFilterStateMachine(
    viewStates: StateFlow<PaymentListState>,
    onDismiss: () -> Unit,
    showCalendarStartDate: (PaymentListFilterScreenItem) -> Unit,
    showCalendarEndDate: (PaymentListFilterScreenItem) -> Unit
) {
    // collectAsState recomposes on each new emission, so the branch below is chosen again every
    // time the state changes.
    when(val state = viewStates.collectAsState().value) {
        is Success -> with(PaymentListFilterPresenter) { state.paymentList.toFilterScreenItem() }.run {
            PaymentListFilterScreen(
                this,
                onDismiss,
                { showCalendarStartDate(this) },
                { showCalendarEndDate(this) }
            )
        }
        is Error -> with(PaymentListFilterPresenter) { state.ui.toFilterScreenItem() }.run {
            PaymentListFilterScreen(
                this,
                onDismiss,
                { showCalendarStartDate(this) },
                { showCalendarEndDate(this) }
            )
        }
        is AppUpdateRequired -> onDismiss()
        is Initializing, is LoadingRemoteData -> {}
        else -> {}
    }
}
