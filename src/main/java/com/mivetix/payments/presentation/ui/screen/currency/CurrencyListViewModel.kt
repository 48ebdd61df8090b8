/*
 * Wraps the currency use case's flows for the picker and holds the selection callback across
 * configuration changes.
 */
package com.mivetix.payments.presentation.ui.screen.currency

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

internal class CurrencyListViewModel(
    useCase: CurrencyListUseCase
) : ViewModel() {

  /**
   * Set by the fragment in onViewCreated; while null, selections are not reported.
   */
  var onCodeSelected: ((String) -> Unit)? = null

  val viewStates: StateFlow<CurrencyListUseCase.CurrencyState> = useCase.viewStates
  val viewEvents: StateFlow<Event<CurrencyListUseCase.CurrencyEvent>?> = useCase.viewEvents
}
