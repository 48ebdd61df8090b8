/*
 * Exposes the search use case's state flow to the view layer unchanged; the view model adds no
 * state or logic of its own.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarysearch

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.beneficiarysearch.usecase.BeneficiarySearchUseCase
import kotlinx.coroutines.flow.StateFlow

class BeneficiarySearchViewModel(useCase: BeneficiarySearchUseCase) : ViewModel() {
    val viewStates: StateFlow<BeneficiarySearchUseCase.BeneficiarySearchState> = useCase.viewStates
}
