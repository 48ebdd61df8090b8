/*
 * Runs the converter screen as one state flow. The amount and the two currency choices sit in
 * mutable state flows that the setters write. Once a currency list arrives, combine, debounce and
 * flatMapLatest turn each settled set of inputs into a request, cancelling any request still
 * running. A new currency list restarts the whole chain, and swapCurrencies reads back the last
 * published state.
 */
package com.mivetix.android.framework.currencyConverter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.currencyConverter.domain.CurrencyConverterUseCases
import com.mivetix.android.framework.currencyConverter.domain.model.SupportCurrenciesEntity
import com.mivetix.android.framework.currencyConverter.presentation.model.CurrencyConverterExchangeParametersItem
import com.mivetix.android.framework.currencyConverter.presentation.model.CurrencyConverterExchangeInfoItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The amount typed in the source currency and its value in the target currency. The currencies
 * start at the authority's defaults; every change of amount or currency converts again, once
 * typing has paused.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class CurrencyConverterViewModel(
    private val currencyConverterUseCases: CurrencyConverterUseCases,
) : ViewModel() {

    private val amount = MutableStateFlow(DEFAULT_AMOUNT)
    /**
     * Null means no choice yet, and the chain then uses the current list's default.
     */
    private val sourceCurrency = MutableStateFlow<String?>(null)
    private val targetCurrency = MutableStateFlow<String?>(null)

    /**
     * A Throwable that is not an Exception is wrapped, so the error state always gets an
     * Exception. WhileSubscribed keeps the chain running 5 s after the last collector leaves.
     * Loading shows until the first value arrives.
     */
    val uiState: StateFlow<UiState<CurrencyConverterExchangeInfoItem>> = currencyConverterUseCases.getSupportedCurrencies()
        .flatMapLatest { result ->
            result.fold(
                onSuccess = { currencies -> exchangeInfo(currencies) },
                onFailure = { flowOf(UiState.Error(it as? Exception ?: Exception(it))) },
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)

    /**
     * A choice missing from the current list falls back to its default, so a currency dropped with
     * a new authority is never requested. Equal consecutive parameters are skipped. The 300 ms
     * debounce means typing 1, 10, 100 in quick succession sends one request, for 100.
     */
    private fun exchangeInfo(currencies: SupportCurrenciesEntity): Flow<UiState<CurrencyConverterExchangeInfoItem>> =
        combine(amount, sourceCurrency, targetCurrency) { amount, source, target ->
            CurrencyConverterExchangeParametersItem(
                amount = amount,
                sourceCurrency = source?.takeIf { it in currencies.supportedCurrencies } ?: currencies.defaultSourceCurrency,
                targetCurrency = target?.takeIf { it in currencies.supportedCurrencies } ?: currencies.defaultTargetCurrency,
            )
        }
            .distinctUntilChanged()
            .debounce(INPUT_DEBOUNCE_MS)
            .flatMapLatest { parameters ->
                currencyConverterUseCases.getExchangeInfo(parameters.amount, parameters.sourceCurrency, parameters.targetCurrency)
                    .map { result ->
                        // A failed conversion keeps the form usable and shows no result.
                        val info = result.getOrNull()
                        // The rate then shows "-" and the target amount stays empty. The currency
                        // list rides along, so the pickers can be drawn from any success state.
                        UiState.Success(
                            CurrencyConverterExchangeInfoItem(
                                rate = info?.rate ?: NO_VALUE,
                                sourceAmount = parameters.amount.orEmpty(),
                                sourceCurrency = parameters.sourceCurrency,
                                supportedCurrencies = currencies.supportedCurrencies,
                                targetAmount = info?.targetAmount.orEmpty(),
                                targetCurrency = parameters.targetCurrency,
                            )
                        )
                    }
            }

    /** Returns the amount to show in the field, which is the one typed. */
    fun setAmount(value: String): String {
        // No validation happens here; the use case rejects bad amounts, and the debounce keeps
        // each keystroke from sending its own request.
        amount.value = value
        return value
    }

    fun setSourceCurrency(currency: String) {
        sourceCurrency.value = currency
    }

    fun setTargetCurrency(currency: String) {
        targetCurrency.value = currency
    }

    /** The target currency becomes the source and the other way round; the amount stays. */
    fun swapCurrencies() {
        // Swaps the currencies actually shown, defaults included; while Loading or Error there is
        // nothing to swap and the call returns. Both writes land within the debounce window, so
        // only the swapped pair is requested.
        val current = (uiState.value as? UiState.Success)?.data ?: return
        sourceCurrency.value = current.targetCurrency
        targetCurrency.value = current.sourceCurrency
    }

    /**
     * NO_VALUE is the rate shown when a conversion fails.
     */
    private companion object {
        const val DEFAULT_AMOUNT = "1"
        const val NO_VALUE = "-"
        const val INPUT_DEBOUNCE_MS = 300L
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
