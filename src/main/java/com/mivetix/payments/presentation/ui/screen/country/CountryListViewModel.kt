package com.mivetix.payments.presentation.ui.screen.country

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.country.usecase.CountryListUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class CountryListViewModel(
    useCase: CountryListUseCase
) : ViewModel() {

    /**
     * Set by the fragment in onViewCreated and kept here so it outlives the fragment across
     * configuration changes.
     */
    var onCodeSelected: ((String) -> Unit)? = null

    val viewStates: StateFlow<CountryListUseCase.CountryState> = useCase.viewStates
    val viewEvents: StateFlow<Event<CountryListUseCase.CountryEvent>?> = useCase.viewEvents
}
