/*
 * Holds the form state for creating a news alert and exposes it to the screen as flows. A single
 * nullable parameters flow stays null until the filters load and preselect the first alert type,
 * or until setAlertType is called. While it is null, the other setters do nothing. The eligibility
 * flow follows only changes of the chosen stock key. Creating an alert reads the parameters as
 * they are at the moment of the call.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.CreateNewsAlertParametersItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertsFilterAlertTypeItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertsFilterItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertsFilterOptionItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class CreateNewsAlertViewModel(
    private val stockKey: String?,
    private val newsAlertsUseCases: NewsAlertsUseCases
) : ViewModel() {

    private val _parameters: MutableStateFlow<CreateNewsAlertParametersItem?> =
        MutableStateFlow(null)

    val parameters: StateFlow<CreateNewsAlertParametersItem?> = _parameters

    /**
     * Re-runs only when the stock key changes, not when the title or filter values are edited.
     * transformLatest cancels a pending quote lookup if the key changes again. A failed lookup
     * becomes NotAllowed, which carries the cause only when it is an Exception.
     */
    val createNewsAlert: StateFlow<UiState<CreateAlertItem?>> =
        _parameters
            .filterNotNull()
            .distinctUntilChangedBy { it.stockKey }
            .transformLatest<CreateNewsAlertParametersItem, CreateAlertItem?> {
                val alertableProductFlow = if (it.stockKey != null) {
                    newsAlertsUseCases.getQuote(it.stockKey.toEntity())
                        .map { quote -> CreateAlertItem.Alertable(QuoteItem.fromEntity(quote)) }
                        .catch { cause ->
                            emit(
                                CreateAlertItem.NotAllowed(cause as? Exception)
                            )
                        }
                } else {
                    // With no stock key selected, a single null is emitted for no chosen product.
                    flowOf(null)
                }

                emitAll(alertableProductFlow)
            }
            .asUiState(viewModelScope)

    val filters: StateFlow<UiState<List<NewsAlertsFilterAlertTypeItem>>> =
        newsAlertsUseCases.getNewsAlertsFilters()
            .mapList(NewsAlertsFilterAlertTypeItem.Companion::fromEntity)
            .onEach { list ->
                // Preselect the first alert type once filters are loaded
                if (_parameters.value == null) setAlertType(list.first())
            }
            .asUiState(viewModelScope)

    /**
     * Rebuilds the parameters from scratch. Each field starts at its first option, the stock key
     * goes back to the one given to the constructor, and only the title is kept from the previous
     * state. For example, a title "Q" typed before switching type stays "Q", but a product picked
     * with setProduct is replaced.
     */
    fun setAlertType(alertType: NewsAlertsFilterAlertTypeItem) {
        _parameters.update {
            CreateNewsAlertParametersItem(
                alertType,
                alertType.fields.associateWith { it.options.first() },
                stockKey?.let { StockKeyItem.fromStockKey(it) },
                it?.title.orEmpty()
            )
        }
    }

    /**
     * Has no effect before an alert type is set, because update keeps a null value as null.
     */
    fun setProduct(product: QuoteItem) {
        _parameters.update {
            it?.copy(stockKey = StockKeyItem.fromStockKey(product.key))
        }
    }

    fun setTitle(title: String) {
        _parameters.update {
            it?.copy(title = title)
        }
    }

    /**
     * Adding the pair to the map replaces any earlier option chosen for the same filter.
     */
    fun setFilterValue(filter: NewsAlertsFilterItem, selectedOption: NewsAlertsFilterOptionItem) {
        _parameters.update {
            it?.copy(filterValues = it.filterValues + (filter to selectedOption))
        }
    }

    /**
     * Sends the parameters held when this is called; if none are set yet, the flow is empty and
     * nothing is created.
     */
    fun createNewsAlert(): LiveData<Resource<Unit>> = createLiveData {
        _parameters.value?.let { newsAlertsUseCases.createNewsAlert(it.toEntity()) } ?: emptyFlow()
    }
}
