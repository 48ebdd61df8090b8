/*
 * Holds a card's top-up form and the result of validating it, each in its own state flow.
 * getTopUpInfo loads the form into topUp. updateAmount and portfolioSelected then edit the loaded
 * data in place, and leave the state unchanged while it has no data. validateTopUp reads the
 * amount and the chosen debit account from the form and sends them to the validation use case. It
 * reports the outcome through validateTopUpRequest, except that a RequestActionFailed error is
 * written into the form's errorMessage instead.
 */
package com.mivetix.cards.presentation.ui.screen.top_up

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.usecase.card.top_up.TopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.ValidateTopUpUseCase
import com.mivetix.cards.presentation.model.top_up.TopUpItem
import com.mivetix.cards.presentation.model.top_up.toUi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopUpViewModel(
    private val topUpUseCase: TopUpUseCase,
    private val validateTopUpUseCase: ValidateTopUpUseCase,
) : ViewModel() {

    /**
     * Starts as Loading rather than null, so the screen shows progress before the first load
     * finishes.
     */
    private val _topUp = MutableStateFlow<Resource<TopUpItem>>(Resource.Loading())
    val topUp: StateFlow<Resource<TopUpItem>> = _topUp

    private val _validateTopUpRequest = MutableStateFlow<Resource<Unit>?>(null)
    val validateTopUpRequest: StateFlow<Resource<Unit>?> = _validateTopUpRequest

    fun getTopUpInfo(cardId: Long) {

        // Keep the current state once an amount has been entered
        if (!_topUp.value.data?.enteredAmount.isNullOrEmpty()) return

        // A reload replaces the whole form, including the selected account and any error message,
        // with freshly mapped data.
        viewModelScope.launch {
            _topUp.value = Resource.Loading()
            topUpUseCase.execute(cardId)
                .fold(
                    onSuccess = { _topUp.value = Resource.Success(it.toUi()) },
                    onFailure = { _topUp.value = Resource.Error(it as CardExceptions) }
                )
        }
    }

    fun updateAmount(amount: String) {
        viewModelScope.launch {
            _topUp.update {
                // Only digits are kept, so "1,250" becomes "1250". Any state without data is
                // returned as it is.
                it.data?.let { data ->
                    // Editing the amount clears any previous error message
                    Resource.Success(data.copy(enteredAmount = amount.filter { it.isDigit() }, errorMessage = null))
                } ?: it
            }
        }
    }

    fun portfolioSelected(displayName: String) {
        viewModelScope.launch {
            _topUp.update {
                // Matches on displayName. If no account matches, the selection becomes null and
                // validateTopUp then returns early.
                it.data?.let { data ->
                    Resource.Success(data.copy(selectedDebitAccount = data.debitAccounts.find { it.displayName == displayName }))
                } ?: it
            }
        }
    }

    fun validateTopUp(cardId: Long) {
        // Each guard returns without changing validateTopUpRequest. This happens when there is no
        // data, when the amount is empty or does not parse as a Long, or when no account is
        // selected.
        val topUp = _topUp.value.data ?: return
        val amount = topUp.enteredAmount.toLongOrNull() ?: return
        val refAcc = topUp.selectedDebitAccount?.accountName ?: return

        viewModelScope.launch {
            _validateTopUpRequest.value = Resource.Loading()
            val request = OperationRequest(
                amount = amount,
                debitAccountName = refAcc
            )
            // Success yields Success(Unit). Any error other than RequestActionFailed is cast to
            // CardExceptions and published as Error.
            validateTopUpUseCase.execute(cardId, request)
                .onSuccess { _validateTopUpRequest.value = Resource.Success(Unit) }
                .onFailure { error ->
                    when (error) {
                        is CardExceptions.RequestActionFailed -> {
                            // This failure is shown inline on the form, and the request state is
                            // reset to null instead of becoming Error.
                            _topUp.update {
                                it.data?.let { data ->
                                    Resource.Success(data.copy(errorMessage = error.message))
                                } ?: it
                            }
                            _validateTopUpRequest.value = null
                        }
                        else -> _validateTopUpRequest.value = Resource.Error(error as CardExceptions)
                    }
                }
        }
    }

    /**
     * Returns the validation flow to idle, the same state that RequestActionFailed leaves it in.
     */
    fun clearValidateTopUpRequestState() {
        _validateTopUpRequest.value = null
    }
}
