/*
 * Presents one quotes list and its sorting, filter, market and menu settings as flows, and
 * forwards user actions to the quotes-list and custom-list use cases. The current list type lives
 * in a state flow, and most settings flows are built with flatMapLatest over it, so a new type
 * cancels the old inner flow and starts one for the new type. The displayed list is rebuilt from a
 * refresh trigger, and the mapping shapes it by orientation. Write actions read the current list
 * type, convert it to its entity and return LiveData built from the use-case flow.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.FilterSettingsEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketSettingsEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MenuEntryEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingSettingsEntity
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * One list of quotes (market list, favorites, personal list or page) with its sorting, filter,
 * market and menu. The list shown can be switched with [listType]; every flow follows it.
 */
public class QuotesListViewModel(
    quotesListType: QuotesListTypeItem,
    internal val quotesListUseCases: QuotesListUseCases,
    private val customListsUseCases: CustomListsUseCases,
    internal val uiStateViewModel: UiStateViewModel,
    private val whiteLabelUseCases: WhiteLabelUseCases
) : ViewModel() {
    /**
     * Drives uiState: each refresh() makes flatMapLatest cancel any load still running and start a
     * new one.
     */
    private val quotesRefresh = RefreshableFlow()
    /**
     * As a StateFlow it skips a value equal to the current one, so setting the same list type
     * again restarts none of the dependent flows.
     */
    private val _listType = MutableStateFlow(quotesListType)
    /**
     * Empty until the first successful quotes load; only quotesResultHandler writes it.
     */
    private val _stockKeys = MutableStateFlow(emptyList<String>())
    /**
     * Assigning here re-runs every flow built on _listType with the new type.
     */
    public var listType: QuotesListTypeItem
        get() = _listType.value
        set(value) {
            _listType.value = value
        }
    /**
     * A snapshot of the last keys, not an observable value.
     */
    public val stockKeys: List<String>
        get() = _stockKeys.value

    // Keeps the stock keys of the current list in sync with the loaded quotes
    internal val _quotes: Flow<Result<List<QuoteEntity>>> = _listType.flatMapLatest { quotesListType ->
        flow<Any?> { quotesFlatMapLatest(this, quotesListType) }.map { it.castResult<List<QuoteEntity>>() }
    }

    /** Only successful loads update the keys, so a failed load keeps the previous list's keys. */
    internal fun quotesResultHandler(): suspend (List<QuoteEntity>) -> Unit = { quotes ->
        _stockKeys.value = quotes.map(QuoteEntity::key)
    }

    /** Each quotes list is shown for the current orientation: a list in portrait, a table in landscape. */
    internal fun uiStateResultHandler(): suspend (List<QuoteEntity>) -> Flow<QuotesDataItem> = { quotes ->
        QuotesListUiStateMapper(this).map(quotes)
    }

    /**
     * Member form taking the source flow; the extension below delegates to it.
     */
    internal fun sortingSettingsMap(source: Flow<SortingSettingsEntity>): Flow<SortingSettingsItem> = SortingSettingsMapFlow(source)

    /**
     * The member above and this extension both compile to sortingSettingsMap(Flow) on the JVM, so
     * this one needs another JVM name to avoid a signature clash.
     */
    @JvmName("sortingSettingsMapOf")
    internal fun Flow<SortingSettingsEntity>.sortingSettingsMap(): Flow<SortingSettingsItem> = sortingSettingsMap(this)

    internal fun Flow<MarketSettingsEntity>.marketSettingsMap(): Flow<MarketSettingsItem> = MarketSettingsMapFlow(this)

    /**
     * Turns each filter entity into its UI item with FilterSettingsItem.fromEntity.
     */
    internal fun filterSettingsResultHandler(): suspend (FilterSettingsEntity) -> FilterSettingsItem = { FilterSettingsItem.fromEntity(it) }

    /** A failed filter result ends the flow with its exception, for the error handler. */
    internal fun Flow<Result<FilterSettingsItem>>.filterSettingsMap(): Flow<FilterSettingsItem> = map { it.getOrThrow() }

    /**
     * The mapper instance itself is the handler, so its class must implement this suspend function
     * type.
     */
    internal fun menuEntriesResultHandler(): suspend (MenuEntryEntity) -> MenuEntryItem = MenuEntryItemMapper()

    /** Errors of these settings leave them unchanged: nothing is emitted. */
    internal val sortingSettingsErrorHandler: suspend FlowCollector<SortingSettingsItem>.(Throwable) -> Unit = SortingSettingsErrorHandler()
    internal val menuEntriesErrorHandler: suspend FlowCollector<List<MenuEntryItem>>.(Throwable) -> Unit = MenuEntriesErrorHandler()
    /**
     * The empty lambda swallows the error, so the filter flow then completes without emitting a
     * value; the market handler below behaves the same way.
     */
    internal val filterSettingsErrorHandler: suspend FlowCollector<FilterSettingsItem>.(Throwable) -> Unit = { }
    internal val marketSettingsErrorHandler: suspend FlowCollector<MarketSettingsItem>.(Throwable) -> Unit = { }

    /**
     * Follows the list type like the settings flows and feeds the landscape table; a non-Boolean
     * value would fail the cast with ClassCastException.
     */
    private val canRemoveQuote: Flow<Boolean> = _listType.flatMapLatest { listType ->
        flow<Any?> { canRemoveQuoteFlatMapLatest(this, listType) }.map { it as Boolean }
    }

    /**
     * Each refresh reloads the list; a load error shows as the error state.
     */
    public val uiState: Flow<UiState<QuotesDataItem>> = quotesRefresh.flatMapLatest {
        // The inner flow gets the same argument 0 on every refresh; its values are cast to Result
        // and turned into UiState by asUiStateResult.
        flow<Any?> { uiStateFlatMapLatest(this, 0) }.map { it.castResult<QuotesDataItem>() }
    }.asUiStateResult()

    /**
     * Each emitted value is cast at runtime, so a value of another type fails with
     * ClassCastException.
     */
    public val sortingSettings: Flow<SortingSettingsItem> = _listType.flatMapLatest { listType ->
        flow<Any?> { sortingSettingsFlatMapLatest(this, listType) }.map { it as SortingSettingsItem }
    }

    public val filterSettings: Flow<FilterSettingsItem> = _listType.flatMapLatest { listType ->
        flow<Any?> { filterSettingsFlatMapLatest(this, listType) }.map { it as FilterSettingsItem }
    }

    public val marketSettings: Flow<MarketSettingsItem> = _listType.flatMapLatest { listType ->
        flow<Any?> { marketSettingsFlatMapLatest(this, listType) }.map { it as MarketSettingsItem }
    }

    /**
     * Because of erasure only the List is checked here; wrongly typed elements fail later, at
     * their use.
     */
    @Suppress("UNCHECKED_CAST")
    public val menuEntries: Flow<List<MenuEntryItem>> = _listType.flatMapLatest { listType ->
        flow<Any?> { menuEntriesFlatMapLatest(this, listType) }.map { it as List<MenuEntryItem> }
    }

    /**
     * On an upstream error this emits nothing and completes, so later changes are not delivered.
     */
    public val sharesListTypes: Flow<List<QuotesListTypeItem>> =
        quotesListUseCases.getSharesListTypes().mapList(QuotesListTypeItemMapper())
            .catch { SharesListTypesErrorHandler()(this, it) }

    /**
     * Unlike sharesListTypes, an error here emits one empty list before the flow completes.
     */
    public val componentsList: Flow<List<QuotesListTypeItem>> =
        quotesListUseCases.getComponentsListTypes().mapList(QuotesListTypeItemMapper())
            .catch { emit(emptyList()) }

    public fun refreshQuotes() {
        quotesRefresh.refresh()
    }

    public fun setSortingMethod(sortingMethod: SortingMethodItem) {
        // Maps by enum name: valueOf throws IllegalArgumentException if the item's name has no
        // entity constant.
        quotesListUseCases.setSortingMethod(_listType.value.toEntity(), SortingMethodEntity.valueOf(sortingMethod.name))
    }

    /**
     * A tap on a table column header sorts by that column, and a second tap on the same column
     * goes back to the list's own order.
     */
    public fun setSortingAccordingToColumn(column: QuotesDataItem.QuotesTable.ColumnHeader) {
        // Columns without a sorting method are ignored.
        val method = column.sortingMethod ?: return
        // Read before launching, so a list switch while the coroutine runs doesn't redirect the
        // write to the new list.
        val listType = _listType.value.toEntity()
        viewModelScope.launch {
            // Takes one snapshot of the stored settings rather than observing them.
            val current = quotesListUseCases.getSortingSettings(listType).first().method
            // The two enums are different types, so they are compared by name: if the stored
            // method and the column's method share a name, sorting becomes NONE; otherwise it
            // becomes the entity of that name.
            val next = if (current.name == method.name) SortingMethodEntity.NONE else SortingMethodEntity.valueOf(method.name)
            quotesListUseCases.setSortingMethod(listType, next)
        }
    }

    /**
     * No list type is passed, so the filter value isn't tied to the current list; null is
     * accepted.
     */
    public fun setFilterValue(filterValue: String?) {
        quotesListUseCases.setFilterValue(filterValue)
    }

    public fun setMarket(market: MarketItem) {
        // Same name mapping as sorting; an unknown name throws IllegalArgumentException.
        quotesListUseCases.setMarket(MarketEntity.valueOf(market.name))
    }

    /**
     * The default list type is read when the call is made.
     */
    public fun addStockKeyToList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): LiveData<Resource<Boolean>> {
        return createLiveData {
            // getOrThrow turns a failed Result into an exception thrown inside the flow instead of
            // an emitted value.
            quotesListUseCases.addStockKeyToList(stockKey, listType.toEntity()).map { it.getOrThrow() }
        }
    }

    public fun removeQuoteFromList(quote: QuoteItem): LiveData<Resource<Boolean>> {
        return createLiveData {
            // Removes the quote by its key from the list of the current type.
            RemoveQuoteMapFlow(quotesListUseCases.removeStockKeyFromList(quote.key, _listType.value.toEntity()))
        }
    }

    /**
     * Each item is converted to its entity in the same order before the list is stored.
     */
    public fun setQuotes(quotes: List<QuoteItem>): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.setQuotes(quotes.map(QuoteItem::toEntity), _listType.value.toEntity())
    }

    public fun resetList(): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.resetList(_listType.value.toEntity())
    }

    public fun removeAllQuotes(): LiveData<Resource<Unit>> = createLiveData {
        quotesListUseCases.removeAllQuotes(_listType.value.toEntity())
    }

    /**
     * Runs a list action; the list reloads once the action is done.
     */
    public fun dispatch(owner: LifecycleOwner, event: QuotesListEvent) {
        // The when has no else branch, so each event needs a branch here.
        when (event) {
            is QuotesListEvent.CreateCustomList -> listType = event.listType
            // refreshQuotes is the callback passed to observeResourceOnce for the removal's
            // result.
            QuotesListEvent.RemoveAll -> removeAllQuotes().observeResourceOnce(owner) { refreshQuotes() }
            QuotesListEvent.RestoreDefaultList -> resetList().observeResourceOnce(owner) { refreshQuotes() }
        }
    }

    public fun setLastSelectedCustomList(customList: CustomListItem) {
        // Forwards the chosen custom list as its entity.
        customListsUseCases.setLastSelectedCustomList(customList.toEntity())
    }

    /**
     * Returns a new flow on each call, and nothing collects it here.
     */
    public fun isStockKeyInList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): Flow<Boolean> = quotesListUseCases.isStockKeyInList(stockKey, listType.toEntity())

    public fun toggleStockKeyInList(
        stockKey: String,
        listType: QuotesListTypeItem = _listType.value
    ): LiveData<Resource<Boolean>> {
        return createLiveData {
            // The use-case flow is wrapped before it becomes LiveData.
            ToggleStockKeyInListFlow(quotesListUseCases.toggleStockKeyInList(stockKey, listType.toEntity()))
        }
    }

    internal fun getScreenQuoteListByOrientation(
        orientation: OrientationItem,
        quotesItems: List<QuoteItem>
    ): Flow<QuotesDataItem> {
        // Portrait builds a list and landscape a table; each branch maps a second flow, so the
        // result emits again when that flow emits.
        return when (orientation) {
            is OrientationItem.Portrait -> {
                val whiteLabelPoweredBy = whiteLabelUseCases.showPoweredBy()
                // The id is the list type's class simple name followed by its id, e.g. a class
                // named Favorites with id 3 gives "Favorites3"; the id is read from the current
                // type each time showPoweredBy emits.
                whiteLabelPoweredBy.map { whiteLabelShowPoweredBy ->
                    QuotesDataItem.QuotesList.fromQuotes(
                        quotes = quotesItems,
                        id = _listType.value::class.java.simpleName + _listType.value.id,
                        showPoweredBy = whiteLabelShowPoweredBy,
                    )
                }
            }
            is OrientationItem.Landscape -> {
                // Trading is always allowed in the table; only removal depends on the list type.
                canRemoveQuote.map { canRemove ->
                    QuotesDataItem.QuotesTable.fromQuotes(quotesItems, canRemoveQuote = canRemove, canTradeQuote = true)
                }
            }
        }
    }

    /**
     * Only the Result wrapper is checked at runtime; the T inside is not.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.castResult(): Result<T> = this as Result<T>
}
