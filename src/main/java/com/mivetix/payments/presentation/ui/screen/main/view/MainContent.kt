package com.mivetix.payments.presentation.ui.screen.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.availablepayment.view.AvailablePaymentStateMachine
import com.mivetix.payments.presentation.ui.screen.beneficiarysearch.view.BeneficiarySearchStateMachine
import com.mivetix.payments.presentation.ui.screen.customercare.view.CustomerCareScreen
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.view.EBillTutorialStateMachine
import com.mivetix.payments.presentation.ui.screen.main.MainFragment
import com.mivetix.payments.presentation.ui.screen.paymentlist.view.PaymentListStateMachine

/**
 * The payments main screen: beneficiary search, the payment types and the payment list. Each
 * view model event is handed once to its callback. An app update replaces the whole screen, and
 * customer care replaces it when no payment type is available.
 */
@Composable
internal fun MainFragment.MainContent(
    onFilterClicked: () -> Unit,
    goToBeneficiarySearch: () -> Unit,
    showAppUpdate: () -> Unit,
    onShowEBillTutorial: () -> Unit,
    onNavigateToTutorial: (EBillTutorialUseCase.EBillTutorialEvent) -> Unit,
    onAvailablePayment: (GetAvailablePaymentUseCase.AvailablePaymentEvent) -> Unit,
    onListEvent: (PaymentListUseCase.PaymentListEvent) -> Unit,
    shouldShowAppUpdate: Boolean,
    shouldShowEBillTutorial: Boolean,
) {
    var shouldShowCustomerCare by remember { mutableStateOf(false) }

    availablePaymentViewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let(onAvailablePayment)
    paymentListViewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let(onListEvent)
    eBillTutorialViewModel.events.collectAsState().value?.contentIfNotHandled()?.let(onNavigateToTutorial)

    when {
        shouldShowAppUpdate -> AppUpdateScreen(onUpdate = { openPlayStore() })
        shouldShowCustomerCare -> CustomerCareScreen()
        else -> Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.payments_background)),
        ) {
            BeneficiarySearchStateMachine(
                viewStates = beneficiarySearchViewModel.viewStates,
                onClick = goToBeneficiarySearch,
            )
            AvailablePaymentStateMachine(
                viewStates = availablePaymentViewModel.viewStates,
                onCheckEBillTutorialFirstTime = onShowEBillTutorial,
                onShowAppUpdate = showAppUpdate,
                onShowCustomerCare = { shouldShowCustomerCare = true },
            )
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                PaymentListStateMachine(
                    viewStates = paymentListViewModel.viewStates,
                    onFilterClicked = onFilterClicked,
                    onShowAppUpdate = showAppUpdate,
                )
            }
        }
    }

    if (shouldShowEBillTutorial) {
        EBillTutorialStateMachine(viewStates = eBillTutorialViewModel.states)
    }
}
