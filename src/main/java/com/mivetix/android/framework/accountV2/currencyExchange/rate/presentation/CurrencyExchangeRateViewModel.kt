/*
 * Streams an exchange-rate quote for fixed parameters and lets the user book the latest quote.
 * Each refresh re-fetches, and transformLatest cancels any fetch still running. A successful quote
 * is mapped to a UI item, its requestId and valueDate are stored, and its timeoutSeconds counts
 * down. bookExchangeRate reads that stored state, so it uses whatever quote arrived last.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.CurrencyExchangeRateUseCases
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.model.CurrencyExchangeRateItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.countdown
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class CurrencyExchangeRateViewModel(
    private val parameters: CurrencyExchangeParametersItem,
    private val currencyExchangeRateUseCases: CurrencyExchangeRateUseCases
) : ViewModel() {

    private val rateRefresh = RefreshableFlow()

    /**
     * Starts at 0 and is overwritten by each successful quote; bookExchangeRate reads it when
     * called.
     */
    private var requestId: Long = 0
    internal var valueDate: String = ""

    val uiState: Flow<UiState<CurrencyExchangeRateItem>> = rateRefresh
        .transformLatest {
            // Built per refresh so the same entity drives both the request and fromEntity.
            val entity = parameters.toEntity()
            emitAll(
                currencyExchangeRateUseCases.getRate(entity)
                .mapResult { CurrencyExchangeRateItem.fromEntity(it, entity) }
            )
        }
        // Remember the latest quote so it can be booked later
        .onEachResult {
            requestId = it.requestId
            valueDate = it.valueDate
        }
        .countdown(
            from = CurrencyExchangeRateItem::timeoutSeconds,
            onEach = { newDuration, current -> current.copy(timeoutSeconds = newDuration) }
        )
        .asUiStateResult()

    fun refreshRate() {
        rateRefresh.refresh()
    }

    fun bookExchangeRate(): LiveData<Resource<String>> = createLiveDataResult {
        // The success value is the stored valueDate, read when the booking result maps, not
        // anything the booking returns.
        currencyExchangeRateUseCases.bookExchangeRate(requestId).mapResult { valueDate }
    }
}
