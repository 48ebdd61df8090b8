/*
 * Turns each state from a country-list StateFlow into what the screen shows: nothing while
 * initializing, a loading list, a filled list with search, or an app update screen. The back,
 * selection and update callbacks from the caller pass straight through to those screens.
 */
package com.mivetix.payments.presentation.ui.screen.country.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.mivetix.payments.domain.country.usecase.CountryListUseCase
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.country.CountryPresenter

import kotlinx.coroutines.flow.StateFlow

@Composable
public fun CountryStateMachine(
    viewStates: StateFlow<CountryListUseCase.CountryState>,
    initialSelectedCode: String?,
    onBackPressed: () -> Unit,
    setSelectedCode: (String) -> Unit,
    onAppUpdate: () -> Unit
) {
    // collectAsState recomposes this function on each new emission. Any state not matched below
    // draws nothing.
    when (val state = viewStates.collectAsState().value) {
        is CountryListUseCase.CountryState.Initializing -> {
            // This runs during composition, so it is called again on each recomposition while the
            // state stays Initializing. initialSelectedCode may be null.
            state.init.invoke(initialSelectedCode)
        }
        is CountryListUseCase.CountryState.Loading -> {
            CountryListScreen(isLoading = true)
        }
        is CountryListUseCase.CountryState.Success -> {
            // Domain items are mapped to UI items again on every recomposition of this branch.
            val countries = state.items.map { CountryPresenter.toItem(it) }
            CountryListScreen(
                items = countries,
                searchText = state.searchText,
                onBackPressed = onBackPressed,
                onSearch = state.onSearch,
                setSelectedCode = setSelectedCode
            )
        }
        is CountryListUseCase.CountryState.AppUpdateRequired -> {
            AppUpdateScreen(onAppUpdate)
        }
        else -> {}
    }
}
