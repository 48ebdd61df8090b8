/*
 * Maps each EBillPortalState from the flow to what is drawn. Loading and Success both show the
 * invoice list through the presenter's toItem mapping and differ only in the loading flag.
 * AppUpdateRequired shows the update screen instead.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase.EBillPortalState
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.ebill.portal.presenter.EBillPortalPresenter
import kotlinx.coroutines.flow.StateFlow

@Composable
fun EBillPortalStateMachine(
    viewStates: StateFlow<EBillPortalState>,
    invoicesCount: Int,
    onCloseListener: () -> Unit,
    onUnSubscribeListener: () -> Unit,
    onAppUpdate: () -> Unit
) {
    // collectAsState re-runs this function whenever the flow emits, so the when below follows the
    // latest state.
    val viewState by viewStates.collectAsState()

    // Any state not matched here draws nothing.
    when (viewState) {
        is EBillPortalState.Initializing -> {
            (viewState as EBillPortalState.Initializing).init()
        }

        is EBillPortalState.Loading -> {
            // The true flag marks the list as still loading. toItem is resolved inside the
            // EBillPortalPresenter scope and also receives invoicesCount.
            EBillInvoicesScreen(
                with(EBillPortalPresenter) {
                    (viewState as EBillPortalState.Loading).ui.toItem(invoicesCount) },
                true,
                onCloseListener,
                onUnSubscribeListener
            )
        }

        is EBillPortalState.Success -> {
            // This is the same screen as Loading, but with the loading flag set to false.
            EBillInvoicesScreen(
                with(EBillPortalPresenter) {
                    (viewState as EBillPortalState.Success).ui.toItem(invoicesCount) },
                false,
                onCloseListener,
                onUnSubscribeListener
            )
        }

        is EBillPortalState.AppUpdateRequired -> AppUpdateScreen(onAppUpdate)

        else -> {}
    }
}
