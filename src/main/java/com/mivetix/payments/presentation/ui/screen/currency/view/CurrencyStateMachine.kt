/*
 * Chooses what the currency list shows from the latest value of a StateFlow, recomposing on each
 * emission. The Initializing state is handed the starting code and payment type, Loading and
 * Success both draw CurrencyListScreen, and AppUpdateRequired draws the update screen instead.
 */
package com.mivetix.payments.presentation.ui.screen.currency.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.currency.CurrencyPresenter
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun CurrencyStateMachine(
    viewStates: StateFlow<CurrencyListUseCase.CurrencyState>,
    initialSelectedCode: String?,
    paymentType: PaymentTypeItem,
    onBackPressed: () -> Unit,
    setSelectedCode: (String) -> Unit,
    onAppUpdate: () -> Unit
) {
    // collectAsState subscribes to the flow, so each new state re-runs this when.
    when (val viewState: CurrencyListUseCase.CurrencyState = viewStates.collectAsState().value) {
        is CurrencyListUseCase.CurrencyState.Initializing -> {
            // This branch draws nothing; init is called directly from the composition body.
            viewState.init(
                initialSelectedCode,
                PaymentTypeUi.valueOf(paymentType.name)
            )
        }
        CurrencyListUseCase.CurrencyState.Loading -> CurrencyListScreen(isLoading = true)
        is CurrencyListUseCase.CurrencyState.Success -> CurrencyListScreen(
            isLoading = false,
            items = viewState.items.map { with(CurrencyPresenter) { it.toItem() } },
            searchText = viewState.searchText,
            onBackPressed = onBackPressed,
            onSearch = viewState.onSearch,
            setSelectedCode = setSelectedCode
        )
        is CurrencyListUseCase.CurrencyState.AppUpdateRequired -> AppUpdateScreen(onAppUpdate)
    }
}
