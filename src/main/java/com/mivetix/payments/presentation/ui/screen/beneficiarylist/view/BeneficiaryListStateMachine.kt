/*
 * Turns a flow of beneficiary-list states into the matching screen, recomposing on each new state
 * and picking one screen per state. Search and close callbacks come from the state itself, while
 * the back and app-update handlers come from the caller.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListPresenter
import com.mivetix.payments.presentation.ui.screen.comingsoon.view.ComingSoonScreen
import kotlinx.coroutines.flow.StateFlow

@Composable
fun BeneficiaryListStateMachine(
    viewStates: StateFlow<BeneficiaryListUseCase.BeneficiaryListState>,
    onBackPressed: () -> Unit,
    onAppUpdate: () -> Unit
) {
    // collectAsState subscribes while this composable stays in composition, so each emitted state
    // triggers recomposition and a fresh branch choice.
    val beneficiaryListState by viewStates.collectAsState()

    // Copying the delegated value into a local val lets the branches below smart-cast to each
    // state's fields.
    when (val state = beneficiaryListState) {
        is BeneficiaryListUseCase.BeneficiaryListState.Initializing -> state.init()

        is BeneficiaryListUseCase.BeneficiaryListState.Loading -> BeneficiaryListScreen(
            isLoading = true
        )

        is BeneficiaryListUseCase.BeneficiaryListState.Success -> BeneficiaryListScreen(
            isSearching = state.isSearching,
            items = state.items.map {
                // The toItem extension lives inside BeneficiaryListPresenter, so with brings it
                // into scope to map each domain item to a screen item.
                with(BeneficiaryListPresenter) { it.toItem() }
            },
            searchText = state.searchText,
            onBackPressed = onBackPressed,
            onSearch = state.onSearch
        )

        is BeneficiaryListUseCase.BeneficiaryListState.InternationalWarning -> ComingSoonScreen(onClose = state.onClose)

        is BeneficiaryListUseCase.BeneficiaryListState.AppUpdateRequired -> AppUpdateScreen(onAppUpdate)
    }
}
