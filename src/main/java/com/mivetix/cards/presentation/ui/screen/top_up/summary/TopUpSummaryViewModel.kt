/*
 * Backs a top-up summary screen: it publishes the entered item at once, fetches a conversion when
 * the debit account currency differs from the card currency, and then confirms the operation. Two
 * state flows carry the results: the summary resource and a nullable confirmation resource in
 * which null means idle. confirmTopUp reads its amount and account name back from the summary flow
 * that getExchangeRate fills, so it returns early while that flow holds no data.
 */
package com.mivetix.cards.presentation.ui.screen.top_up.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.model.top_up.ExchangeRateRequest
import com.mivetix.cards.domain.usecase.card.top_up.summary.ConfirmTopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.summary.GetExchangeRateUseCase
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TopUpSummaryViewModel(
    private val confirmTopUpUseCase: ConfirmTopUpUseCase,
    private val getExchangeRateUseCase: GetExchangeRateUseCase,
) : ViewModel() {
    private val _topUpSummary = MutableStateFlow<Resource<TopUpSummaryItem>>(Resource.Loading())
    val topUpSummary: StateFlow<Resource<TopUpSummaryItem>> = _topUpSummary

    private val _confirmTopUpRequest = MutableStateFlow<Resource<Unit>?>(null)
    val confirmTopUpRequest: StateFlow<Resource<Unit>?> = _confirmTopUpRequest

    fun getExchangeRate(item: TopUpSummaryItem) {
        // The item is published before any check, so the screen shows it even when conversion is
        // skipped; for example, an entered amount of "12.5" fails toLongOrNull and stops here.
        _topUpSummary.value = Resource.Success(item)

        val amount = item.enteredAmount.toLongOrNull() ?: return
        val selectedDebAccount = item.selectedDebitAccount ?: return
        val portfolioId = selectedDebAccount.portfolioId ?: return
        val baseCurrency = selectedDebAccount.currency ?: return

        val termCurrency = item.availableCurrency
        // No conversion needed when the debit account already uses the card currency
        if (baseCurrency == termCurrency) return

        viewModelScope.launch {
            val result = getExchangeRateUseCase.execute(
                ExchangeRateRequest(
                    amount = amount,
                    baseCurrency = baseCurrency,
                    termCurrency = termCurrency,
                    portfolioId = portfolioId
                )
            )

            // The converted amount is built from the rate's debit amount and debit currency, on a
            // copy of the item captured at call time.
            result.onSuccess { rate ->
                val updatedData =
                    item.copy(convertedAmount = rate.debAmount.toFormattedAmountWithCurrency(rate.debCurrency))
                _topUpSummary.value = Resource.Success(updatedData)
            }

            // A failure replaces the summary state with an error built from the exception.
            result.onFailure { exception ->
                _topUpSummary.value = Resource.Error(exception as CardExceptions)
            }
        }
    }

    fun confirmTopUp(cardId: Long) {
        // The operation is sent only when the summary has data, a whole-number amount and a debit
        // account name.
        val data = _topUpSummary.value.data ?: return
        val amount = data.enteredAmount.toLongOrNull() ?: return
        val debitAccountName = data.selectedDebitAccount?.accountName ?: return

        viewModelScope.launch {
            // Loading is set inside the coroutine, just before the use case runs.
            _confirmTopUpRequest.value = Resource.Loading()

            val result = confirmTopUpUseCase.execute(cardId, OperationRequest(amount, debitAccountName))

            _confirmTopUpRequest.value = if (result.isSuccess) {
                Resource.Success(Unit)
            } else {
                Resource.Error(result.exceptionOrNull() as CardExceptions)
            }
        }
    }

    fun clearConfirmTopUpRequestState() {
        // Null puts the confirmation flow back into its idle state.
        _confirmTopUpRequest.value = null
    }
}
