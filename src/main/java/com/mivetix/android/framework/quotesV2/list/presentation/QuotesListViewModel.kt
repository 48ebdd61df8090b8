package com.mivetix.android.framework.quotesV2.list.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.FilterSettingsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketSettingsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

public class QuotesListViewModel(
    quotesListType: QuotesListTypeItem,
    private val quotesListUseCases: QuotesListUseCases,
    private val customListsUseCases: CustomListsUseCases,
    private val uiStateViewModel: UiStateViewModel,
    private val whiteLabelUseCases: WhiteLabelUseCases
) : ViewModel() {
    private val quotesRefresh = RefreshableFlow()
    private val _listType = MutableStateFlow(quotesListType)
    private val _stockKeys = MutableStateFlow(emptyList<String>())
    public var listType: QuotesListTypeItem
        get() = _listType.value
        set(value) {
            // MutableStateFlow drops a value equal to the current one. Only a real change restarts
            // the flows that switch on _listType.
            _listType.value = value
        }
    public val stockKeys: List<String>
        get() = _stockKeys.value

    // Keeps the stock keys of the current list in sync with the loaded quotes
    private val _quotes = _listType.flatMapLatest { quotesListType ->
        quotesListUseCases.getQuotes(quotesListType.toEntity()).onEach {
            // Only successful loads update the keys, so a failed load keeps the previous list's
            // keys. Keys update only while something collects _quotes, and each collector repeats
            // this assignment.
            it.onSuccess { quotes -> _stockKeys.value = quotes.map(QuoteEntity::key) }
        }
    }

    /**
     * This switches with the list type, so the permission always refers to the list being shown.
     */
    private val canRemoveQuote = _listType.flatMapLatest { listType ->
        quotesListUseCases.canRemoveStockKeyFromList(listType.toEntity())
    }

    /**
     * Each refresh cancels the running combine and subscribes again, so getQuotes restarts.
     * Nothing is emitted until all five inputs have emitted at least once.
     */
    public val uiState: Flow<UiState<QuotesDataItem>> = quotesRefresh.flatMapLatest {
        combine(
            _quotes,
            quotesListUseCases.market,
            quotesListUseCases.sortingMethod,
            quotesListUseCases.hasFilters,
            quotesListUseCases.hasSorting
        ) { quotes, filtersMarket, sortingMethod, hasFilters, hasSorting ->
            uiStateViewModel.buildUiState(
                quotes.map { quoteList ->
                    uiStateViewModel.getQuotesData(
                        hasFilters = hasFilters || hasSorting,
                        quoteList = quoteList.map { quoteEntity -> quoteEntity.toItem() },
                        filtersMarket = filtersMarket.toItem(),
                        sortingMethod = sortingMethod.toItem()
                    )
                }
            )
        }
    }.asUiStateResult()

    public val sortingSettings: Flow<SortingSettingsItem> = _listType.flatMapLatest { listType ->
        quotesListUseCases.getSortingMethod(listType.toEntity()).mapToItemList().sortingSettings()
    }

    public val filterSettings: Flow<FilterSettingsItem> = _listType.flatMapLatest { quotesListType ->
        _quotes
            .mapToItemList()
            .filterSettings(quotesListType.toEntity(), quotesListUseCases.filterValue())
    }

    /**
     * The list type is not used here. Switching on it only restarts the _quotes subscription when
     * the list changes.
     */
    public val marketSettings: Flow<MarketSettingsItem> = _listType.flatMapLatest {
        _quotes
            .mapToItemList()
            .marketSettings(quotesListUseCases.market)
    }

    public val menuEntries: Flow<List<MenuEntryItem>> =
        _listType.flatMapLatest { listType ->
            quotesListUseCases.getMenuEntries(listType.toEntity()).mapToItemList()
        }

    /**
     * On an upstream error this emits one empty list and then completes, so later changes are not
     * delivered.
     */
    public val sharesListTypes: Flow<List<QuotesListTypeItem>> =
        quotesListUseCases.getSharesListTypes().mapList { it.toItem() }
            .catch { emit(emptyList()) }

    public val componentsList: Flow<List<QuotesListTypeItem>> =
        quotesListUseCases.getComponentsListTypes().mapList { it.toItem() }
            .catch { emit(emptyList()) }

    public fun refreshQuotes() {
        quotesRefresh.refresh()
    }

    public fun setSortingMethod(sortingMethod: SortingMethodItem) {
        // The item name must match a SortingMethodEntity constant by name, or valueOf throws.
        quotesListUseCases.setSortingMethod(_listType.value.toEntity(), SortingMethodEntity.valueOf(sortingMethod.name))
    }

    public fun setFilterValue(filterValue: String?) {
        quotesListUseCases.setFilterValue(filterValue)
    }

    public fun setMarket(market: MarketItem) {
        // The item name must match a MarketEntity constant by name, or valueOf throws.
        quotesListUseCases.setMarket(MarketEntity.valueOf(market.name))
    }

    public fun addStockKeyToList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): LiveData<Resource<Boolean>> {
        return createLiveData {
            // getOrThrow turns a failed result into an exception inside createLiveData instead of
            // passing it on as a value.
            quotesListUseCases.addStockKeyToList(stockKey, listType.toEntity()).map { it.getOrThrow() }
        }
    }

    public fun removeQuoteFromList(quote: QuoteItem): LiveData<Resource<Boolean>> {
        return createLiveData {
            quotesListUseCases.removeStockKeyFromList(quote.key, _listType.value.toEntity()).map { it.getOrThrow() }
        }
    }

    public fun setQuotes(quotes: List<QuoteItem>): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.setQuotes(quotes.map(QuoteItem::toEntity), _listType.value.toEntity())
    }

    public fun resetList(): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.resetList(_listType.value.toEntity())
    }

    public fun removeAllQuotes(): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.removeAllQuotes(_listType.value.toEntity())
    }

    public fun setLastSelectedCustomList(customList: CustomListItem) {
        customListsUseCases.setLastSelectedCustomList(customList.toEntity())
    }

    public fun isStockKeyInList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): Flow<Boolean> = quotesListUseCases.isStockKeyInList(stockKey, listType.toEntity())

    public fun toggleStockKeyInList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): LiveData<Resource<Boolean>> {
        return createLiveData {
            quotesListUseCases.toggleStockKeyInList(stockKey, listType.toEntity()).map { it.getOrThrow() }
        }
    }

    private fun getScreenQuoteListByOrientation(
        orientation: OrientationItem,
        quotesItems: List<QuoteItem>
    ): Flow<QuotesDataItem> {
        return when (orientation) {
            is OrientationItem.Portrait -> {
                val whiteLabelPoweredBy = whiteLabelUseCases.showPoweredBy()
                whiteLabelPoweredBy.map { whiteLabelShowPoweredBy ->
                    quotesPortrait(
                        quotes = quotesItems,
                        listType = _listType.value,
                        whiteLabelShowPoweredBy = whiteLabelShowPoweredBy
                    )
                }
            }
            is OrientationItem.Landscape -> {
                // canRemoveQuote follows the current list type, so this can emit again when the
                // list changes even if the quotes do not.
                canRemoveQuote.map { canRemove ->
                    quotesLandscape(quotesItems, canRemove)
                }
            }
        }
    }
}
