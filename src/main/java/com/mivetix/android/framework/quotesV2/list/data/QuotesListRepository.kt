/*
 * Supplies quote data and quote-list settings to the domain layer by combining a remote quotes
 * source, a local quote store, personal list, personal page and favorites stores, a settings store
 * and the regulatory authority source. Reads return flows of Results whose DTOs are converted to
 * domain entities. Single quotes and key lists go through loadDataResult with a local read, a
 * remote read and a step that saves remote results locally. Market-dependent lists take the market
 * from settings, fall back to the authority's default, and switch requests with flatMapLatest when
 * it changes. Favorites are seeded from the remote default list on the first add.
 */
package com.mivetix.android.framework.quotesV2.list.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapListCatchingResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListLocalDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsDataSource
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuotesListTypeDto
import com.mivetix.android.framework.quotesV2.list.data.model.SortingMethodDto
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto as ListQuoteDto

/**
 * Holds no state of its own: every read builds a new flow from the injected sources, and the flow
 * and flowOf flows built here do nothing until a caller collects them. The sorting, filter and
 * market setters call the settings store directly.
 */
internal class QuotesListRepository(
    private val quotesListDataSource: QuotesListDataSource,
    private val quotesListLocalDataSource: QuotesListLocalDataSource,
    private val personalListDataSource: PersonalListDataSource,
    private val personalPageDataSource: PersonalPageDataSource,
    private val favoritesDataSource: FavoritesDataSource,
    private val quotesListSettingsDataSource: QuotesListSettingsDataSource,
    private val regulatoryAuthorityDataSource: RegulatoryAuthorityDataSource,
) : QuotesListRepositoryInterface, CachedRepository {

    /**
     * Local results that are failures or hold no value are dropped by mapNotNull instead of being
     * emitted, so only a successful local quote reaches the local step. Remote failures stay
     * inside the Result from mapResultCatching. The save step converts the remote entity back to
     * the root QuoteDto before storing it.
     */
    override fun getQuote(key: String): Flow<Result<QuoteEntity>> {
        return loadDataResult(
            {
                quotesListLocalDataSource.getQuote(key).mapNotNull { result ->
                    result.getOrNull()?.let { Result.success(it.toEntity()) }
                }
            },
            { quotesListDataSource.getQuote(key).mapResultCatching { it.toEntity() } },
            { quotesListLocalDataSource.saveQuote(QuoteDto.fromEntity(it)) }
        )
    }

    /**
     * Unlike getQuote, this reads only local storage and keeps local failures as failed Results
     * rather than dropping them.
     */
    override fun getQuoteFromLocal(key: String): Flow<Result<QuoteEntity>> {
        return quotesListLocalDataSource.getQuote(key).mapResultCatching { it.toEntity() }
    }

    override fun getQuotes(keys: List<String>): Flow<Result<List<QuoteEntity>>> {
        // An empty key list short-circuits to one successful empty list, so neither the local
        // store nor the remote source is queried.
        if (keys.isEmpty()) {
            return flowOf(Result.success(emptyList()))
        }

        return loadDataResult(
            { quotesListLocalDataSource.getQuotes(keys).mapListCatchingResult { it.toEntity() } },
            { quotesListDataSource.getQuotes(keys).mapListCatchingResult { it.toEntity() } },
            { quotesListLocalDataSource.saveQuotes(it.map { i -> QuoteDto.fromEntity(i) }) }
        )
    }

    /**
     * Picks the source flow by list type; the when is an expression with no else, so a new
     * QuotesListTypeEntity subtype must get a branch before this compiles. Index lists take no
     * arguments; Currencies, Indices and Favorites depend on the given authority; personal lists
     * and pages read their own stores. The trailing mapListCatchingResult converts each DTO from
     * whichever branch ran.
     */
    override fun getQuotes(
        listType: QuotesListTypeEntity,
        regulatoryAuthority: RegulatoryAuthorityEntity,
    ): Flow<Result<List<QuoteEntity>>> {
        val result = when (listType) {
            is QuotesListTypeEntity.AEX25 -> quotesListDataSource.getAEX25()
            is QuotesListTypeEntity.ATX -> quotesListDataSource.getATX()
            is QuotesListTypeEntity.BEL20 -> quotesListDataSource.getBEL20()
            is QuotesListTypeEntity.BestTurnover -> {
                // Turnover, volume and movers lists depend on the market: flatMapLatest cancels
                // the running request and starts a new one whenever the resolved market changes.
                // MarketDto.valueOf(market.name) maps by constant name, so MarketEntity and
                // MarketDto must keep identical names or valueOf throws.
                getMarketWithDefault(regulatoryAuthority
                ).flatMapLatest { market -> quotesListDataSource.getBestTurnover(MarketDto.valueOf(market.name)) }
            }
            is QuotesListTypeEntity.BestVolume -> {
                getMarketWithDefault(regulatoryAuthority
                ).flatMapLatest { market -> quotesListDataSource.getBestVolume(MarketDto.valueOf(market.name)) }
            }
            is QuotesListTypeEntity.CAC40 -> quotesListDataSource.getCAC40()
            is QuotesListTypeEntity.Cryptocurrencies -> quotesListDataSource.getCryptocurrencies()
            is QuotesListTypeEntity.Currencies -> {
                quotesListDataSource.getCurrencies(RegulatoryAuthorityDto.fromEntity(regulatoryAuthority))
            }
            is QuotesListTypeEntity.DAX -> quotesListDataSource.getDAX()
            is QuotesListTypeEntity.DJEuroStoxx50 -> quotesListDataSource.getDJEuroStoxx50()
            is QuotesListTypeEntity.DowJones -> quotesListDataSource.getDowJones()
            is QuotesListTypeEntity.Favorites -> {
                // Favorites are fetched for the current stored stock keys. Each fetched list is
                // handed to favoritesDataSource.setQuotes, and calling collect() inside the
                // callback runs that write to completion there.
                getFavorites(regulatoryAuthority).onEachResult { favoritesDataSource.setQuotes(it).collect() }
            }
            is QuotesListTypeEntity.HEX25 -> quotesListDataSource.getHEX25()
            is QuotesListTypeEntity.Indices -> {
                quotesListDataSource.getIndices(RegulatoryAuthorityDto.fromEntity(regulatoryAuthority))
            }
            is QuotesListTypeEntity.KFX -> quotesListDataSource.getKFX()
            is QuotesListTypeEntity.Movers -> {
                getMarketWithDefault(regulatoryAuthority
                ).flatMapLatest { market -> quotesListDataSource.getMovers(MarketDto.valueOf(market.name)) }
            }
            is QuotesListTypeEntity.Nasdaq -> quotesListDataSource.getNasdaq()
            is QuotesListTypeEntity.OMX -> quotesListDataSource.getOMX()
            is QuotesListTypeEntity.PersonalList -> {
                // Personal lists and pages bypass the remote quotes source and the authority; the
                // entity is converted to the store's DTO to select which list is read.
                personalListDataSource.getQuotes(
                    PersonalListDto.fromEntity(listType.personalList)
                )
            }
            is QuotesListTypeEntity.PersonalPage -> {
                personalPageDataSource.getQuotes(
                    PersonalPageDto.fromEntity(listType.personalPage)
                )
            }
            is QuotesListTypeEntity.PFFunds -> quotesListDataSource.getPFFunds()
            is QuotesListTypeEntity.SLI -> quotesListDataSource.getSLI()
            is QuotesListTypeEntity.SMI -> quotesListDataSource.getSMI()
            is QuotesListTypeEntity.SMIM -> quotesListDataSource.getSMIM()
            is QuotesListTypeEntity.SPI -> quotesListDataSource.getSPI()
        }.mapListCatchingResult { it.toEntity() }

        return result
    }

    /**
     * Sorting is stored per list type, and the DTO read back is converted to the entity by
     * constant name, so both enums must share names.
     */
    override fun getSortingMethod(listType: QuotesListTypeEntity): Flow<SortingMethodEntity> {
        return quotesListSettingsDataSource
            .getSortingMethod(QuotesListTypeDto.fromEntity(listType))
            .map { SortingMethodEntity.valueOf(it.name) }
    }

    override fun setSortingMethod(listType: QuotesListTypeEntity, sortingMethod: SortingMethodEntity) {
        quotesListSettingsDataSource.setSortingMethod(QuotesListTypeDto.fromEntity(listType), SortingMethodDto.valueOf(sortingMethod.name))
    }

    override fun getFilterValue(): Flow<String?> {
        return quotesListSettingsDataSource.getFilterValue()
    }

    override fun setFilterValue(filterValue: String?) {
        quotesListSettingsDataSource.setFilterValue(filterValue)
    }

    /**
     * The market follows the current regulatory authority: each new authority restarts
     * getMarketWithDefault. With no stored market, the default therefore changes along with the
     * authority, while a stored market applies whatever the authority is.
     */
    override fun getMarket(): Flow<MarketEntity> {
        return regulatoryAuthorityDataSource.getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority -> getMarketWithDefault(regulatoryAuthority.toEntity()) }
    }

    /**
     * A stored market overrides the authority default in getMarketWithDefault for every
     * market-dependent list.
     */
    override fun setMarket(market: MarketEntity) {
        quotesListSettingsDataSource.setMarket(MarketDto.valueOf(market.name))
    }

    /**
     * Only personal lists, personal pages and favorites accept additions; any other list type
     * emits success(false) and changes nothing.
     */
    override fun addStockKeyToList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>> {
        return when (listType) {
            is QuotesListTypeEntity.PersonalList -> {
                personalListDataSource.addStockKey(stockKey, PersonalListDto.fromEntity(listType.personalList))
            }
            is QuotesListTypeEntity.PersonalPage -> {
                personalPageDataSource.addStockKey(stockKey, PersonalPageDto.fromEntity(listType.personalPage))
            }
            is QuotesListTypeEntity.Favorites -> {
                flow {
                    // Unset favorites are the default list the user sees: the first add starts from it.
                    if (favoritesDataSource.getStockKeys().first() == null) {
                        // Fetches the default favorites by passing null stock keys and the current
                        // authority, as returned by its source, and takes only the first emission
                        // of each flow. On failure nothing is stored and the key is still added.
                        // Example: with favorites unset and a default list of three quotes, adding
                        // a fourth key stores those three before addStockKey is collected.
                        quotesListDataSource.getFavorites(null, regulatoryAuthorityDataSource.getRegulatoryAuthority().first()).first()
                            .onSuccess { favoritesDataSource.setQuotes(it).collect() }
                    }
                    // emitAll forwards every value from the favorites store, and the outer map
                    // wraps each in a success Result; exceptions thrown inside this flow reach the
                    // collector rather than becoming failed Results.
                    emitAll(favoritesDataSource.addStockKey(stockKey))
                }.map { Result.success(it) }
            }
            else -> flowOf(Result.success(false))
        }
    }

    /**
     * Mirrors addStockKeyToList but has no seeding step for favorites: removing while favorites
     * are unset goes straight to the favorites store.
     */
    override fun removeStockKeyFromList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>> {
        return when (listType) {
            is QuotesListTypeEntity.PersonalList -> {
                personalListDataSource.removeStockKey(stockKey, PersonalListDto.fromEntity(listType.personalList))
            }
            is QuotesListTypeEntity.PersonalPage -> {
                personalPageDataSource.removeStockKey(stockKey, PersonalPageDto.fromEntity(listType.personalPage))
            }
            is QuotesListTypeEntity.Favorites -> {
                favoritesDataSource.removeStockKey(stockKey)
                    .map { Result.success(it) }
            }
            else -> flowOf(Result.success(false))
        }
    }

    /**
     * Replaces a list's contents. A null list becomes an empty list for personal lists but is
     * forwarded as null to the favorites store. Personal pages and every other type do nothing and
     * emit Unit once.
     */
    override fun setQuotes(list: List<QuoteEntity>?, listType: QuotesListTypeEntity): Flow<Unit> {
        return when (listType) {
            is QuotesListTypeEntity.PersonalList -> personalListDataSource.setQuotes(
                (list ?: emptyList()).map {
                    ListQuoteDto.fromEntity(it)
                },
                PersonalListDto.fromEntity(listType.personalList))
            is QuotesListTypeEntity.Favorites -> favoritesDataSource.setQuotes(list?.map { ListQuoteDto.fromEntity(it) })
            else -> flowOf(Unit)
        }
    }

    /**
     * Only favorites are checked; every other list type, personal lists and pages included,
     * reports false. Null stock keys count as an empty list, so the answer is then false.
     */
    override fun isStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Boolean> {
        return when (listType) {
            is QuotesListTypeEntity.Favorites -> {
                favoritesDataSource.getStockKeys().map { it.orEmpty().contains(stockKey) }
            }
            else -> flowOf(false)
        }
    }

    /**
     * Each new set of stored stock keys cancels the previous remote request and fetches favorites
     * again for the same authority; the keys may be null and are passed through unchanged.
     */
    private fun getFavorites(
        regulatoryAuthority: RegulatoryAuthorityEntity
    ): Flow<Result<List<ListQuoteDto>>> {
        return favoritesDataSource.getStockKeys()
            .flatMapLatest { stockKeys ->
                quotesListDataSource.getFavorites(
                    stockKeys,
                    RegulatoryAuthorityDto.fromEntity(regulatoryAuthority)
                )
            }
    }

    /**
     * A stored market is converted by constant name and takes precedence over the authority; only
     * a null setting reaches MarketEntity.fromRegulatoryAuthority.
     */
    private fun getMarketWithDefault(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<MarketEntity> {
        return quotesListSettingsDataSource
            .getMarket()
            .map { market ->
                // Falls back to the default market of the regulatory authority when none is stored
                market?.let { MarketEntity.valueOf(it.name) } ?: MarketEntity.fromRegulatoryAuthority(regulatoryAuthority)
            }
    }
}
