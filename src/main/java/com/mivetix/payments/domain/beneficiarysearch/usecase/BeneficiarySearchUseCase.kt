/*
 * Keeps the search screen state in a StateFlow that starts as Initializing, holding the private
 * init callback; a collector must call that callback, which replaces the state with a new Success.
 */
package com.mivetix.payments.domain.beneficiarysearch.usecase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BeneficiarySearchUseCase() {

    private val _viewStates = MutableStateFlow<BeneficiarySearchState>(BeneficiarySearchState.Initializing(::init))
    val viewStates: StateFlow<BeneficiarySearchState> = _viewStates

    private fun init() {
        setSuccess()
    }

    private fun setSuccess() {
        _viewStates.value = BeneficiarySearchState.Success()
    }

    sealed interface BeneficiarySearchState {
        class Initializing(val init: () -> Unit) : BeneficiarySearchState
        class Success() : BeneficiarySearchState
    }
}
