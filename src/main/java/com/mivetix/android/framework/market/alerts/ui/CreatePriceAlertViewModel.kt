/*
 * Keeps the price alert form in one parameters StateFlow that every setter updates. The stock key
 * in those parameters drives a quote lookup, and its result becomes the screen's UI state. That
 * state then drives the list of allowed price types, which can replace the chosen type. When an
 * alert is being edited, init loads it and overwrites the parameters, and a failed load is merged
 * into the UI state as NotAllowed. createPriceAlert() saves whatever the parameters hold at the
 * moment it is called.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.CreatePriceAlertParametersItem
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Creates a price alert on [stockKey], or edits the alert [alertId] when it is not null.
 */
class CreatePriceAlertViewModel(
    alertId: Long?,
    stockKey: String?,
    private val priceAlertsUseCases: PriceAlertsUseCases
) : ViewModel() {

    /**
     * When editing, stockKey may start null, so no quote is requested until the loaded alert
     * replaces these parameters.
     */
    private val _parameters = MutableStateFlow(CreatePriceAlertParametersItem(id = alertId, stockKey = stockKey))

    val parameters: StateFlow<CreatePriceAlertParametersItem> = _parameters

    /**
     * This is set only when loading the edited alert fails. filterNotNull keeps its initial null
     * from reaching the UI state.
     */
    private val loadError = MutableStateFlow<Throwable?>(null)

    /**
     * The chosen product: Alertable, or NotAllowed when it takes no price alerts or cannot be
     * loaded. Loading until a product is chosen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val createPriceAlert: StateFlow<UiState<CreateAlertItem>> = merge(_parameters
        .map { it.stockKey }
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest<String, CreateAlertItem> { key ->
            emitAll(
                priceAlertsUseCases.getQuote(key)
                    .map<_, CreateAlertItem> { CreateAlertItem.Alertable(QuoteItem.fromEntity(it)) }
                    .catch { emit(CreateAlertItem.NotAllowed(it as? Exception)) }
            )
        },
        loadError.filterNotNull().map<Throwable, CreateAlertItem> { CreateAlertItem.NotAllowed(it as? Exception) }
    ).asUiState(viewModelScope)

    /**
     * The prices the chosen product can be watched on; the first one is chosen when the current
     * choice is not among them.
     */
    val priceTypes: Flow<List<PriceAlertTypeItem>> = createPriceAlert
        .map { state ->
            val quote = ((state as? UiState.Success)?.data as? CreateAlertItem.Alertable)?.quote
            // Loading, error and NotAllowed states have no quote, so they give an empty list, and
            // an empty list never changes the chosen type. The reset in the following onEach only
            // runs while priceTypes is collected.
            quote?.let { priceAlertsUseCases.getPriceTypes(it.priceAlertableType).map(PriceAlertTypeItem::fromEntity) }
                .orEmpty()
        }
        .onEach { types ->
            _parameters.update { if (types.isNotEmpty() && it.type !in types) it.copy(type = types.first()) else it }
        }

    /**
     * Init runs after the property initializers above, so the flows already exist when the edited
     * alert arrives.
     */
    init {
        if (alertId != null) {
            viewModelScope.launch {
                // An alert that is not found arrives as null and leaves the parameters as they
                // were. An error ends this collection and is reported through loadError.
                priceAlertsUseCases.getPriceAlert(alertId).catch { loadError.value = it }.collect { alert ->
                    if (alert != null) _parameters.value = CreatePriceAlertParametersItem.fromAlert(PriceAlertItem.fromEntity(alert))
                }
            }
        }
    }

    fun setQuote(quote: QuoteItem) {
        // A new key makes createPriceAlert fetch that product's quote; transformLatest cancels a
        // lookup still running for the previous key, and distinctUntilChanged skips setting the
        // same key again.
        _parameters.update { it.copy(stockKey = quote.key) }
    }

    fun setPriceType(type: PriceAlertTypeItem) {
        _parameters.update { it.copy(type = type) }
    }

    fun setMinimum(minimum: String) {
        // Empty input is stored as null, so clearing the field removes the bound; "12" is stored
        // as "12".
        _parameters.update { it.copy(minimum = minimum.ifEmpty { null }) }
    }

    fun setMaximum(maximum: String) {
        _parameters.update { it.copy(maximum = maximum.ifEmpty { null }) }
    }

    /**
     * Each call starts a new save of the current parameter snapshot and returns its own LiveData.
     */
    fun createPriceAlert(): LiveData<Resource<Unit>> = createLiveData {
        priceAlertsUseCases.savePriceAlert(_parameters.value.toEntity())
    }
}
