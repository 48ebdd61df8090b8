/*
 * Holds the exchange being entered and combines it with the account currencies into UI state. The
 * setters change the parameters state flow, and each change recomputes uiState, including the
 * proposed currencies. validateParameters checks the values passed in through the use cases and
 * hands them back as a presentation item.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.CurrencyExchangeFormUseCases
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeFormItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeSideItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.SupportedCurrenciesItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Holds the exchange being entered. Until the user picks them, the first currency that can be
 * bought and the first other one that can be sold are proposed.
 */
class CurrencyExchangeFormViewModel(
    initialParameters: CurrencyExchangeParametersItem,
    private val currencyExchangeFormUseCases: CurrencyExchangeFormUseCases,
) : ViewModel() {

    /**
     * Single source of truth for the input; the currency proposals computed in uiState are never
     * written back here.
     */
    private val parameters = MutableStateFlow(initialParameters)

    /**
     * combine recomputes the item whenever the account list or the parameters emit; asUiState
     * makes it a StateFlow held in viewModelScope.
     */
    val uiState: StateFlow<UiState<CurrencyExchangeFormItem>> =
        combine(currencyExchangeFormUseCases.getAccountCurrencies(), parameters) { accounts, parameters ->
            val supportedCurrencies = SupportedCurrenciesItem.fromEntities(accounts)
            // On BUY, sources come from the buyable currencies and targets from the sellable ones;
            // on SELL, the two lists swap.
            val (sourceCurrencies, targetCurrencies) = when (parameters.side) {
                CurrencyExchangeSideItem.BUY -> supportedCurrencies.buyableCurrencies to supportedCurrencies.sellableCurrencies
                CurrencyExchangeSideItem.SELL -> supportedCurrencies.sellableCurrencies to supportedCurrencies.buyableCurrencies
            }
            // A blank source takes the first currency of the list, and empty text when the list is
            // empty.
            val source = parameters.sourceCurrency.ifBlank { sourceCurrencies.firstOrNull().orEmpty() }
            // A blank target takes the first currency other than the source. With CHF buyable and
            // sellable, EUR only buyable and USD only sellable, BUY proposes CHF as the source and
            // USD as the target. A target the user has already picked is kept as is, even when it
            // equals the source.
            val target = parameters.targetCurrency.ifBlank { targetCurrencies.firstOrNull { it != source }.orEmpty() }
            CurrencyExchangeFormItem(
                supportedCurrencies = supportedCurrencies,
                currencyExchangeParameters = parameters.copy(sourceCurrency = source, targetCurrency = target),
            )
        }.asUiState(viewModelScope)

    /**
     * Every side in enum order, BUY then SELL.
     */
    val currencyExchangeSides: Flow<List<CurrencyExchangeSideItem>> = flowOf(CurrencyExchangeSideItem.entries)

    /**
     * The currencies are proposed again for the new side.
     */
    fun setSide(side: CurrencyExchangeSideItem) =
        parameters.update { it.copy(side = side, sourceCurrency = "", targetCurrency = "") }

    /**
     * Only the source changes; a blank target is then proposed again, avoiding the new source.
     */
    fun setSourceCurrency(currency: String) = parameters.update { it.copy(sourceCurrency = currency) }

    fun setTargetCurrency(currency: String) = parameters.update { it.copy(targetCurrency = currency) }

    /**
     * Keeps the amount and gives back the text to show.
     */
    fun setTextValue(text: String): String {
        // Stored without parsing; the amount is parsed only in validateParameters.
        parameters.update { it.copy(amount = text) }
        // The text comes back unchanged.
        return text
    }

    /**
     * Checks the values passed in, not the stored parameters, so the caller decides what is
     * submitted.
     */
    fun validateParameters(
        amount: String,
        side: CurrencyExchangeSideItem?,
        sourceCurrency: String?,
        targetCurrency: String?,
    ): LiveData<Resource<CurrencyExchangeParametersItem>> = createLiveData {
        // The side is mapped to its entity by name, and null passes through so that the use case
        // can report a missing side.
        currencyExchangeFormUseCases
            .validateParameters(amount, side?.toEntity(), sourceCurrency, targetCurrency)
            .map { CurrencyExchangeParametersItem.fromEntity(it) }
    }
}
