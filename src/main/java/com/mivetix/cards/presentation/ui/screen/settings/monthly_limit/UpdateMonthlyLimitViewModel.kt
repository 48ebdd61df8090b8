/*
 * Runs a monthly-limit update for a card on the view model's coroutine scope and publishes its
 * progress through one nullable state flow, going from null to Loading to Success or Error. The
 * API version picks the use case: V2 passes the limit string unchanged, and any other version
 * sends it as a number together with the portfolio id.
 */
package com.mivetix.cards.presentation.ui.screen.settings.monthly_limit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitForOldCardUseCase
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UpdateMonthlyLimitViewModel(
    private val updateMonthlyLimitUseCase: UpdateMonthlyLimitUseCase,
    private val updateMonthlyLimitForOldCardUseCase: UpdateMonthlyLimitForOldCardUseCase,
) : ViewModel() {

    /**
     * Null is the idle state, so observers can tell "no request yet" apart from a request in
     * progress.
     */
    private val _updateMonthlyLimitRequest = MutableStateFlow<Resource<Unit>?>(null)
    val updateMonthlyLimitRequest: StateFlow<Resource<Unit>?> = _updateMonthlyLimitRequest


    fun updateMonthlyLimit(cardId: Long, portfolioId: String, limit: String, apiVersion: ApiVersion) {
        viewModelScope.launch {
            // Loading replaces any earlier result before the use case runs.
            _updateMonthlyLimitRequest.value = Resource.Loading()

            // Every version other than V2 takes this branch; for example limit "5000" becomes
            // OperationRequest(5000, portfolioId).
            val result = if (apiVersion != ApiVersion.V2) {
                updateMonthlyLimitForOldCardUseCase.execute(
                    cardId,
                    OperationRequest(
                        limit.toLong(),
                        portfolioId
                    )
                )
            } else {
                updateMonthlyLimitUseCase.execute(cardId, limit)
            }
            // A success carries the use case's Unit value into Success; a failure is cast to
            // CardExceptions and wrapped in Error.
            result.fold(
                onSuccess = {
                    _updateMonthlyLimitRequest.value = Resource.Success(it)
                },
                onFailure = {
                    _updateMonthlyLimitRequest.value = Resource.Error(it as CardExceptions)
                }
            )
        }
    }

    /**
     * Sets the flow back to idle so a result that was already handled is not emitted again.
     */
    fun clearUpdateMonthlyLimitRequestState() {
        _updateMonthlyLimitRequest.value = null
    }
}
