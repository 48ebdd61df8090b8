/*
 * Serves the quotes-list screens from a repository, the regulatory authority, the white label and
 * the login state. Reads are Flows. getQuotes switches to fresh inner flows on each authority
 * change through flatMapLatest, combines the stored quotes with the stored filter value and
 * sorting method, then filters (cryptocurrencies only) and sorts on the Default dispatcher.
 * Setters such as setSortingMethod, setFilterValue and setMarket hand their value straight to the
 * repository and return nothing. Market, sorting-method and component lists are fixed tables
 * picked by list type and authority.
 */
package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.FilterSettingsEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketSettingsEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.MenuEntryEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingSettingsEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The first two dependencies are internal rather than private, so other code in the same module
 * can reach them through this instance.
 */
class QuotesListUseCases(
    internal val quotesListRepository: QuotesListRepositoryInterface,
    internal val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
    private val profileUseCases: ProfileUseCases,
) {

    /**
     * Holds only stateless helpers, so the number parser can be shared by every instance without
     * touching instance state.
     */
    companion object {
        // Filter options are only offered when there are more distinct prefixes than this
        private const val FILTERS_MIN_COUNT = 2

        /** Reads numbers as shown ("1'234.50", "+1.2", "3.4 %"); null when there is none. */
        private fun String.toNumberOrNull(): BigDecimal? =
            filter { it.isDigit() || it == '.' || it == '-' }.takeIf { it.isNotEmpty() }?.let {
                // Everything but digits, dots and minus signs is dropped first, so "1'234.50"
                // becomes 1234.50 and "+1.2" becomes 1.2. Leftovers that still do not parse, such
                // as "1.2.3" or a lone "-", land in the catch and give null.
                try {
                    BigDecimal(it)
                } catch (e: NumberFormatException) {
                    null
                }
            }
    }

    /**
     * Both overloads pass straight through to the repository, with no authority lookup, filtering
     * or sorting.
     */
    fun getQuote(key: String): Flow<Result<QuoteEntity>> = quotesListRepository.getQuote(key)
    fun getQuotes(keys: List<String>): Flow<Result<List<QuoteEntity>>> = quotesListRepository.getQuotes(keys)
    /**
     * The quotes of the list for the current regulatory authority, filtered by the stored currency
     * filter where the list supports filtering, and ordered by the list's sorting method.
     */
    fun getQuotes(listType: QuotesListTypeEntity): Flow<Result<List<QuoteEntity>>> {
        // combine emits nothing until all three repository flows have produced a value, then
        // re-emits whenever any of them changes. Result.map leaves a failure untouched, so
        // filtering and sorting run only on a successful quotes result.
        return regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority ->
                combine(
                    quotesListRepository.getQuotes(listType, regulatoryAuthority),
                    quotesListRepository.getFilterValue(),
                    quotesListRepository.getSortingMethod(listType),
                ) { quotesResult, filterValue, sortingMethod ->
                    quotesResult.map { quotes ->
                        val filtered = if (supportsFiltering(listType)) filterQuotes(filterValue, quotes) else quotes
                        // Filtering happens before sorting, so the sort only has to order the
                        // quotes that remain.
                        sortQuotes(filtered, sortingMethod)
                    }
                }
            }
    }

    /**
     * Emits once. Only the three user-owned list types allow removal; every other type yields
     * false.
     */
    fun canRemoveQuote(listType: QuotesListTypeEntity): Flow<Boolean> = flowOf(
        listType is QuotesListTypeEntity.Favorites ||
            listType is QuotesListTypeEntity.PersonalList ||
            listType is QuotesListTypeEntity.PersonalPage,
    )

    fun getSortingSettings(listType: QuotesListTypeEntity): Flow<SortingSettingsEntity> {
        // Only the selected method comes from the repository. The offered methods are rebuilt from
        // the fixed table on every emission.
        return quotesListRepository.getSortingMethod(listType).map { method ->
            SortingSettingsEntity(
                methods = getSortingMethods(listType),
                method = method,
            )
        }
    }

    fun setSortingMethod(listType: QuotesListTypeEntity, sortingMethod: SortingMethodEntity) {
        quotesListRepository.setSortingMethod(listType, sortingMethod)
    }

    /**
     * Only filterable lists (cryptocurrencies) offer currency filters; other lists get one
     * settings value without filters.
     */
    fun getFilterSettings(listType: QuotesListTypeEntity): Flow<Result<FilterSettingsEntity>> {
        // This branch restarts on every authority change, so the filter settings always follow the
        // current authority.
        return if (supportsFiltering(listType)) {
            regulatoryAuthorityUseCases.getRegulatoryAuthority()
                .flatMapLatest { regulatoryAuthority ->
                    flow { emitFilterSettings(regulatoryAuthority, listType, this@QuotesListUseCases) }
                }
        } else {
            // Lists that cannot be filtered get one success value. isFilterForAllChecked is true,
            // so the "all" state counts as selected even though no filters are shown.
            flowOf(
                Result.success(
                    FilterSettingsEntity(
                        filters = emptyList(),
                        includeFilterForAll = false,
                        isFilterForAllChecked = true,
                        showFilters = false,
                    ),
                ),
            )
        }
    }

    fun setFilterValue(filterValue: String?) {
        quotesListRepository.setFilterValue(filterValue)
    }

    fun getMarketSettings(listType: QuotesListTypeEntity): Flow<MarketSettingsEntity> {
        // The whole settings value is rebuilt whenever either the stored market or the authority
        // emits. The market list is empty for every list type except the three shares lists.
        return combine(
            quotesListRepository.getMarket(),
            regulatoryAuthorityUseCases.getRegulatoryAuthority(),
            transform = { market, regulatoryAuthority ->
                MarketSettingsEntity(
                    markets = getMarkets(listType, regulatoryAuthority),
                    selectedMarket = market,
                )
            },
        )
    }

    fun setMarket(market: MarketEntity) {
        quotesListRepository.setMarket(market)
    }

    fun getMenuEntries(listType: QuotesListTypeEntity): Flow<List<MenuEntryEntity>> {
        // Nothing is emitted until both the login state and the white label permission have
        // produced a value.
        return combine(
            profileUseCases.isLoggedIn(),
            whiteLabelUseCases.canCreateQuotesList(),
        ) { isLoggedIn, canCreateQuotesList ->
            menuEntries(isSignedIn = isLoggedIn, canEditPortfolio = canCreateQuotesList, selectedListType = listType)
        }
    }

    /**
     * Emits one fixed list, in this order, independent of authority or white label.
     */
    fun getSharesListTypes(): Flow<List<QuotesListTypeEntity>> = flowOf(
        listOf(
            QuotesListTypeEntity.Movers,
            QuotesListTypeEntity.BestTurnover,
            QuotesListTypeEntity.BestVolume,
        ),
    )

    fun getComponentsListTypes(): Flow<List<QuotesListTypeEntity>> {
        // flatMapLatest cancels the inner flow when the white label changes.
        return whiteLabelUseCases.getWhiteLabel().flatMapLatest { whiteLabel ->
            flow { emitComponentsListTypes(whiteLabel, this@QuotesListUseCases) }
        }
    }

    fun addStockKeyToList(
        stockKey: String,
        listType: QuotesListTypeEntity,
    ): Flow<Result<Boolean>> = quotesListRepository.addStockKeyToList(stockKey, listType)

    fun removeStockKeyFromList(
        stockKey: String,
        listType: QuotesListTypeEntity,
    ): Flow<Result<Boolean>> = quotesListRepository.removeStockKeyFromList(stockKey, listType)

    /**
     * Stores the given quotes as the list's contents. The resetList and removeAllQuotes methods
     * below write through this same repository call.
     */
    fun setQuotes(quotes: List<QuoteEntity>, listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes, listType)

    /**
     * Passes null rather than the empty list that removeAllQuotes passes; the repository is what
     * gives the two values their different meanings.
     */
    fun resetList(listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes = null, listType = listType)

    fun removeAllQuotes(listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes = listOf(), listType = listType)

    fun isStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Boolean> =
        quotesListRepository.isStockKeyInList(stockKey, listType)

    /**
     * The flow is cold, so membership is checked afresh on each collection. It then emits
     * everything from either the remove or the add call.
     */
    fun toggleStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>> {
        return flow {
            // Only the first membership value is taken, so later changes to the list do not re-run
            // the toggle.
            if (isStockKeyInList(stockKey, listType).first()) {
                emitAll(removeStockKeyFromList(stockKey, listType))
            } else {
                emitAll(addStockKeyToList(stockKey, listType))
            }
        }
    }

    private fun getMarkets(
        listType: QuotesListTypeEntity,
        regulatoryAuthority: RegulatoryAuthorityEntity,
    ): List<MarketEntity> {
        // The when has no else branch, so a new list type must be placed in one of these groups or
        // the code will not compile.
        return when (listType) {
            is QuotesListTypeEntity.PersonalList,
            is QuotesListTypeEntity.PersonalPage,
            is QuotesListTypeEntity.Favorites,
            is QuotesListTypeEntity.ATX,
            is QuotesListTypeEntity.AEX25,
            is QuotesListTypeEntity.BEL20,
            is QuotesListTypeEntity.CAC40,
            is QuotesListTypeEntity.DAX,
            is QuotesListTypeEntity.DJEuroStoxx50,
            is QuotesListTypeEntity.DowJones,
            is QuotesListTypeEntity.HEX25,
            is QuotesListTypeEntity.Indices,
            is QuotesListTypeEntity.KFX,
            is QuotesListTypeEntity.Nasdaq,
            is QuotesListTypeEntity.OMX,
            is QuotesListTypeEntity.SLI,
            is QuotesListTypeEntity.SMI,
            is QuotesListTypeEntity.SMIM,
            is QuotesListTypeEntity.SPI,
            is QuotesListTypeEntity.PFFunds,
            is QuotesListTypeEntity.Currencies,
            is QuotesListTypeEntity.Cryptocurrencies,
            -> listOf()

            is QuotesListTypeEntity.BestVolume,
            is QuotesListTypeEntity.BestTurnover,
            is QuotesListTypeEntity.Movers,
            -> getMarketsForSupportedLists(regulatoryAuthority)
        }
    }

    /**
     * Both authorities get a fixed list in a fixed order. Switzerland offers nine markets,
     * starting with its own. Europe offers seven, with Switzerland last.
     */
    private fun getMarketsForSupportedLists(regulatoryAuthority: RegulatoryAuthorityEntity): List<MarketEntity> {
        return when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> listOf(
                MarketEntity.SWITZERLAND,
                MarketEntity.US,
                MarketEntity.CANADA,
                MarketEntity.GERMANY,
                MarketEntity.AUSTRIA,
                MarketEntity.EURONEXT,
                MarketEntity.ITALY,
                MarketEntity.UK,
                MarketEntity.SCANDINAVIA,
            )

            RegulatoryAuthorityEntity.EUROPE -> listOf(
                MarketEntity.US,
                MarketEntity.CANADA,
                MarketEntity.UK,
                MarketEntity.EURONEXT,
                MarketEntity.GERMANY,
                MarketEntity.ITALY,
                MarketEntity.SWITZERLAND,
            )
        }
    }

    /**
     * Only the cryptocurrencies list is filterable. This check gates both the filtering in
     * getQuotes and the filter settings.
     */
    private fun supportsFiltering(listType: QuotesListTypeEntity): Boolean {
        return listType == QuotesListTypeEntity.Cryptocurrencies
    }

    /**
     * Texts sort alphabetically, numbers from the highest down (changes, prices) so the top
     * movers come first; quotes missing a value come last. NONE keeps the list's order.
     */
    private suspend fun sortQuotes(
        quotes: List<QuoteEntity>,
        sortingMethod: SortingMethodEntity,
    ): List<QuoteEntity> = withContext(Dispatchers.Default) {
        // Case-insensitive, with null values placed after all texts. sortedWith is stable, so
        // quotes with equal text keep their incoming order.
        fun byText(selector: (QuoteEntity) -> String?) = quotes.sortedWith(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER), selector))
        // compareByDescending reverses nullsFirst, so missing or unparsable values end up last.
        // Example: "10", "+2.5", null and "-1.0" sort as 10, 2.5, -1.0, then null.
        fun byNumber(selector: (QuoteEntity) -> String?) =
            quotes.sortedWith(compareByDescending(nullsFirst()) { quote: QuoteEntity -> selector(quote)?.toNumberOrNull() })
        when (sortingMethod) {
            // Returns the incoming list as is, so the repository's order is kept.
            SortingMethodEntity.NONE -> quotes
            SortingMethodEntity.NAME -> byText { it.name }
            SortingMethodEntity.SYMBOL -> byText { it.symbol }
            SortingMethodEntity.SECTOR -> byText { it.sectorName }
            SortingMethodEntity.CURRENCY -> byText { it.currency }
            SortingMethodEntity.EXCHANGE -> byText { it.exchange }
            // Compares the raw lastTime values rather than parsed numbers, newest-first by their
            // natural order, with nulls last as in byNumber.
            SortingMethodEntity.LAST_TIME -> quotes.sortedWith(compareByDescending(nullsFirst()) { quote: QuoteEntity -> quote.lastTime })
            SortingMethodEntity.CHANGE -> byNumber { it.lastChange }
            // Unlike CHANGE, this compares lastChangePercent directly without going through
            // toNumberOrNull, so the field's own ordering applies.
            SortingMethodEntity.CHANGE_PERCENT -> quotes.sortedWith(compareByDescending(nullsFirst()) { quote: QuoteEntity -> quote.lastChangePercent })
            SortingMethodEntity.LAST -> byNumber { it.last }
            SortingMethodEntity.BID -> byNumber { it.bid }
            SortingMethodEntity.BID_SIZE -> byNumber { it.bidSize }
            SortingMethodEntity.ASK -> byNumber { it.ask }
            SortingMethodEntity.ASK_SIZE -> byNumber { it.askSize }
        }
    }

    /** Shares lists can also sort by sector; currency, crypto and index lists have none. */
    private fun getSortingMethods(listType: QuotesListTypeEntity): List<SortingMethodEntity> {
        // These five methods are offered for every list, in this order.
        val common = listOf(
            SortingMethodEntity.NONE,
            SortingMethodEntity.SYMBOL,
            SortingMethodEntity.NAME,
            SortingMethodEntity.CHANGE,
            SortingMethodEntity.CHANGE_PERCENT,
        )
        // For example, Movers gets the five common methods followed by SECTOR, while Indices gets
        // only the five.
        return when (listType) {
            QuotesListTypeEntity.Currencies,
            QuotesListTypeEntity.Cryptocurrencies,
            QuotesListTypeEntity.Indices,
            -> common

            else -> common + SortingMethodEntity.SECTOR
        }
    }

    /**
     * Returns a fixed list of fifteen index lists, the same for every authority, including
     * PFFunds.
     */
    internal fun getPostFinanceComponentsList(): List<QuotesListTypeEntity> {
        return listOf(
            QuotesListTypeEntity.SMI,
            QuotesListTypeEntity.DowJones,
            QuotesListTypeEntity.SPI,
            QuotesListTypeEntity.Nasdaq,
            QuotesListTypeEntity.DAX,
            QuotesListTypeEntity.PFFunds,
            QuotesListTypeEntity.DJEuroStoxx50,
            QuotesListTypeEntity.SMIM,
            QuotesListTypeEntity.SLI,
            QuotesListTypeEntity.ATX,
            QuotesListTypeEntity.AEX25,
            QuotesListTypeEntity.BEL20,
            QuotesListTypeEntity.HEX25,
            QuotesListTypeEntity.KFX,
            QuotesListTypeEntity.OMX,
        )
    }

    /**
     * Switzerland gets fifteen index lists, led by SMI. Europe gets twelve, without SPI, SMIM or
     * SLI, and with SMI placed last. The when is exhaustive over the authorities, so a new
     * authority must be added here.
     */
    internal fun getMivetixComponentsList(regulatoryAuthority: RegulatoryAuthorityEntity): List<QuotesListTypeEntity> {
        return when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> listOf(
                QuotesListTypeEntity.SMI,
                QuotesListTypeEntity.DowJones,
                QuotesListTypeEntity.Nasdaq,
                QuotesListTypeEntity.SPI,
                QuotesListTypeEntity.DAX,
                QuotesListTypeEntity.CAC40,
                QuotesListTypeEntity.DJEuroStoxx50,
                QuotesListTypeEntity.SMIM,
                QuotesListTypeEntity.SLI,
                QuotesListTypeEntity.ATX,
                QuotesListTypeEntity.AEX25,
                QuotesListTypeEntity.BEL20,
                QuotesListTypeEntity.HEX25,
                QuotesListTypeEntity.KFX,
                QuotesListTypeEntity.OMX,
            )

            RegulatoryAuthorityEntity.EUROPE -> listOf(
                QuotesListTypeEntity.DowJones,
                QuotesListTypeEntity.Nasdaq,
                QuotesListTypeEntity.DJEuroStoxx50,
                QuotesListTypeEntity.DAX,
                QuotesListTypeEntity.CAC40,
                QuotesListTypeEntity.AEX25,
                QuotesListTypeEntity.ATX,
                QuotesListTypeEntity.BEL20,
                QuotesListTypeEntity.HEX25,
                QuotesListTypeEntity.KFX,
                QuotesListTypeEntity.OMX,
                QuotesListTypeEntity.SMI,
            )
        }
    }
}
