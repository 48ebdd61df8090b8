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

internal class QuotesListUseCases(
    private val quotesListRepository: QuotesListRepositoryInterface,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
    private val profileUseCases: ProfileUseCases,
) {

    companion object {
        // Filter options are only offered when there are more distinct prefixes than this
        private const val FILTERS_MIN_COUNT = 2

        // Null or unparsable values count as zero
        private fun String?.toBigDecimal(): BigDecimal {
            // BigDecimal("") throws NumberFormatException, so null falls into the same zero path
            // as text like "abc". "1.50" parses to 1.50.
            return try {
                BigDecimal(this.orEmpty())
            } catch (e: NumberFormatException) {
                BigDecimal.ZERO
            }
        }
    }

    fun getQuote(key: String): Flow<Result<QuoteEntity>> = quotesListRepository.getQuote(key)
    fun getQuotes(keys: List<String>): Flow<Result<List<QuoteEntity>>> = quotesListRepository.getQuotes(keys)
    fun getQuotes(listType: QuotesListTypeEntity): Flow<Result<List<QuoteEntity>>> {
        return regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority ->
                when (listType) {
                    is QuotesListTypeEntity.PersonalList -> quotesListRepository.getQuotes(listOf())
                    is QuotesListTypeEntity.PersonalPage -> quotesListRepository.getQuotes(listOf())
                    is QuotesListTypeEntity.Favorites -> quotesListRepository.getQuotes(listOf())
                    else -> error(
                        "For the auto generated list - ${listType.type}, " +
                            "use the specific getQuotes implementation to fetch and " +
                            "filter the correct quotes list type",
                    )
                }
            }
    }

    /**
     * Only user-managed lists allow removal. The answer is fixed per type and emitted once.
     */
    fun canRemoveQuote(listType: QuotesListTypeEntity): Flow<Boolean> = flowOf(
        listType is QuotesListTypeEntity.Favorites ||
            listType is QuotesListTypeEntity.PersonalList ||
            listType is QuotesListTypeEntity.PersonalPage,
    )

    fun getSortingSettings(listType: QuotesListTypeEntity): Flow<SortingSettingsEntity> {
        // The method list depends only on listType, yet it is recomputed for every stored method
        // emission.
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

    fun getFilterSettings(listType: QuotesListTypeEntity): Flow<Result<FilterSettingsEntity>> {
        // Only Cryptocurrencies counts as filterable. Every other type gets one success carrying
        // no options and all flags false.
        return if (supportsFiltering(listType)) {
            regulatoryAuthorityUseCases.getRegulatoryAuthority()
                .flatMapLatest { regulatoryAuthority ->
                    when (listType) {
                        is QuotesListTypeEntity.PersonalList -> quotesListRepository.getQuotes(listOf())
                        is QuotesListTypeEntity.PersonalPage -> quotesListRepository.getQuotes(listOf())
                        is QuotesListTypeEntity.Favorites -> quotesListRepository.getQuotes(listOf())
                        else -> error(
                            "For the auto generated list - ${listType.type}, " +
                                "use the specific getQuotes implementation to fetch and " +
                                "filter the correct quotes list type",
                        )
                    }
                        .map { result ->
                            result.mapCatching { quotes ->
                                val uniquePrefix = quotes.mapNotNull { it.valorSymbol.letter.firstOrNull()?.uppercaseChar() }
                                    .toSortedSet().toList()

                                // mapCatching turns an exception thrown here into Result.failure,
                                // and a failed upstream Result passes through unchanged. The
                                // options are the distinct uppercase first letters of the symbols,
                                // sorted, and symbols with an empty letter are skipped. For
                                // example, "abb", "Nesn" and "novn" give [A, N]. That is a count
                                // of 2, which is not above FILTERS_MIN_COUNT, so no options are
                                // offered; a third distinct letter is needed.
                                FilterSettingsEntity(
                                    seeMoreOptions = if (uniquePrefix.count() > FILTERS_MIN_COUNT) uniquePrefix else emptyList(),
                                    exchange = false,
                                    ecn = false,
                                    derivatives = false,
                                )
                            }
                        }
                }
        } else {
            flowOf(
                Result.success(
                    FilterSettingsEntity(
                        seeMoreOptions = emptyList(),
                        exchange = false,
                        ecn = false,
                        derivatives = false,
                    ),
                ),
            )
        }
    }

    fun setFilterValue(filterValue: String?) {
        quotesListRepository.setFilterValue(filterValue)
    }

    fun getMarketSettings(listType: QuotesListTypeEntity): Flow<MarketSettingsEntity> {
        // combine emits only after both the market and the authority have emitted once. The market
        // list is then rebuilt on each change of either.
        return combine(
            quotesListRepository.getMarket(),
            regulatoryAuthorityUseCases.getRegulatoryAuthority(),
            transform = { market, regulatoryAuthority ->
                MarketSettingsEntity(
                    markets = getMarkets(listType, regulatoryAuthority),
                    market = market,
                )
            },
        )
    }

    fun setMarket(market: MarketEntity) {
        quotesListRepository.setMarket(market)
    }

    fun getMenuEntries(listType: QuotesListTypeEntity): Flow<List<MenuEntryEntity>> {
        // Nothing is emitted until both the white label permission and the login state have
        // produced a value.
        return combine(
            whiteLabelUseCases.canCreateQuotesList(),
            profileUseCases.isLoggedIn(),
            transform = { canCreateQuotesList, isLoggedIn ->
                val menuEntries = mutableListOf<MenuEntryEntity>()
                if (canCreateQuotesList && isLoggedIn) {
                    menuEntries.add(
                        MenuEntryEntity.QuotesListTypes(
                            title = Res.string.All_addToMyLists,
                            types = listOfNotNull(
                                QuotesListTypeEntity.PersonalList.Default.takeIf {
                                    // Types are compared by their type value, so the list
                                    // currently shown is left out of its own target list.
                                    listType.type != QuotesListTypeEntity.PersonalList.Default.type
                                },
                                QuotesListTypeEntity.PersonalList.Watchlist1.takeIf {
                                    listType.type != QuotesListTypeEntity.PersonalList.Watchlist1.type
                                },
                                QuotesListTypeEntity.PersonalList.Watchlist2.takeIf {
                                    listType.type != QuotesListTypeEntity.PersonalList.Watchlist2.type
                                },
                                QuotesListTypeEntity.PersonalList.Watchlist3.takeIf {
                                    listType.type != QuotesListTypeEntity.PersonalList.Watchlist3.type
                                },
                            ),
                            bottomSheetAccessibility = Res.string.All_listsAddToTitleBanner,
                        ),
                    )
                }

                if (listType !is QuotesListTypeEntity.Favorites &&
                    (listType is QuotesListTypeEntity.Movers || listType is QuotesListTypeEntity.BestTurnover || listType is QuotesListTypeEntity.BestVolume)
                ) {
                    // This offers the three shares lists, including the one currently shown.
                    menuEntries.add(
                        MenuEntryEntity.QuotesListTypes(
                            title = Res.string.All_openWithEtrade,
                            types = listOfNotNull(
                                QuotesListTypeEntity.Movers,
                                QuotesListTypeEntity.BestTurnover,
                                QuotesListTypeEntity.BestVolume,
                            ),
                            bottomSheetAccessibility = Res.string.All_openWithEtradeTitle,
                        ),
                    )
                }

                menuEntries
            },
        )
    }

    fun getSharesListTypes(): Flow<List<QuotesListTypeEntity>> = flowOf(
        listOf(
            QuotesListTypeEntity.Movers,
            QuotesListTypeEntity.BestTurnover,
            QuotesListTypeEntity.BestVolume,
        ),
    )

    fun getComponentsListTypes(): Flow<List<QuotesListTypeEntity>> {
        // flatMapLatest cancels the inner flow when the white label changes. Every branch emits
        // only after the regulatory authority has emitted, including branches whose list ignores
        // it.
        return whiteLabelUseCases.getWhiteLabel().flatMapLatest { whiteLabel ->
            when (whiteLabel) {
                // Only this label's list depends on the regulatory authority, and a new authority
                // re-emits it.
                WhiteLabelEntity.MIVETIX -> regulatoryAuthorityUseCases.getRegulatoryAuthority()
                    .flatMapLatest { regulatoryAuthority ->
                        flowOf(getMivetixComponentsList(regulatoryAuthority))
                    }

                WhiteLabelEntity.POSTFINANCE -> regulatoryAuthorityUseCases.getRegulatoryAuthority()
                    .flatMapLatest {
                        flowOf(getPostFinanceComponentsList())
                    }

                // These labels offer no component lists.
                WhiteLabelEntity.ALF,
                WhiteLabelEntity.MIVETIX_LIGHT,
                WhiteLabelEntity.MIVETIX_ASIA,
                WhiteLabelEntity.MIVETIX_CH,
                -> regulatoryAuthorityUseCases.getRegulatoryAuthority().flatMapLatest {
                    flowOf(listOf())
                }
            }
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

    fun setQuotes(quotes: List<QuoteEntity>, listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes, listType)

    /**
     * Passes null to the repository. removeAllQuotes passes an empty list instead, so the two
     * reach the repository as distinct requests.
     */
    fun resetList(listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes = null, listType = listType)

    fun removeAllQuotes(listType: QuotesListTypeEntity): Flow<Unit> =
        quotesListRepository.setQuotes(quotes = listOf(), listType = listType)

    fun isStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Boolean> =
        quotesListRepository.isStockKeyInList(stockKey, listType)

    fun toggleStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>> {
        return flow {
            // Membership is read once with first() each time the returned flow is collected. All
            // results of the chosen add or remove flow are then forwarded.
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
        // The when has no else, so a new list type must be placed in one of these groups before
        // this compiles. Only Movers, BestTurnover and BestVolume get markets; all others get an
        // empty list.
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

    private fun getMarketsForSupportedLists(regulatoryAuthority: RegulatoryAuthorityEntity): List<MarketEntity> {
        return when (regulatoryAuthority) {
            // The two authorities offer different market sets in different orders. SWITZERLAND
            // lists SCANDINAVIA and AUSTRIA, which EUROPE omits.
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

    private fun supportsFiltering(listType: QuotesListTypeEntity): Boolean {
        return listType == QuotesListTypeEntity.Cryptocurrencies
    }

    private suspend fun sortQuotes(
        quotes: List<QuoteEntity>,
        sortingMethod: SortingMethodEntity,
    ): List<QuoteEntity> = withContext(Dispatchers.Default) {
        // sortedBy and sortedByDescending are stable, so quotes with equal keys keep their
        // incoming order. Every quote missing a value ties at zero.
        when (sortingMethod) {
            SortingMethodEntity.CODE -> quotes.sortedBy { it.valorSymbol }
            SortingMethodEntity.BEST_BID_ASCENDING -> quotes.sortedBy { it.value?.bestBid.toBigDecimal() }
            SortingMethodEntity.BEST_BID_DESCENDING -> quotes.sortedByDescending { it.value?.bestBid.toBigDecimal() }
            SortingMethodEntity.BEST_ASK_ASCENDING -> quotes.sortedBy { it.value?.bestAsk.toBigDecimal() }
            SortingMethodEntity.BEST_ASK_DESCENDING -> quotes.sortedByDescending { it.value?.bestAsk.toBigDecimal() }
            SortingMethodEntity.VOLUME_ASCENDING -> quotes.sortedBy { it.value?.volume.toBigDecimal() }
            SortingMethodEntity.VOLUME_DESCENDING -> quotes.sortedByDescending { it.value?.volume.toBigDecimal() }
            SortingMethodEntity.LO_HI_ASCENDING -> quotes.sortedBy { it.value?.low.toBigDecimal() }
            SortingMethodEntity.LO_HI_DESCENDING -> quotes.sortedByDescending { it.value?.low.toBigDecimal() }
            SortingMethodEntity.LO_HI_HISTORICAL_DAY_ASCENDING -> quotes.sortedBy { it.value?.low.toBigDecimal() }
            SortingMethodEntity.LO_HI_HISTORICAL_DAY_DESCENDING -> quotes.sortedByDescending { it.value?.low.toBigDecimal() }
            SortingMethodEntity.ASK_BID_RELATIVE_ASCENDING -> quotes.sortedBy {
                // The ask price is already a nullable BigDecimal and defaults to zero, while the
                // day low is text parsed with the same zero fallback. For example, ask 12.5 and
                // low "10" sort under 2.5, and a quote with neither sorts under 0.
                val calc = (it.value?.bestAskPrice ?: BigDecimal.ZERO) - it.value?.historicalDayLow.toBigDecimal()
                calc
            }

            SortingMethodEntity.ASK_BID_RELATIVE_DESCENDING -> quotes.sortedByDescending {
                val calc = (it.value?.bestAskPrice ?: BigDecimal.ZERO) - it.value?.historicalDayLow.toBigDecimal()
                calc
            }

            SortingMethodEntity.BID_VALORPRICE_ASCENDING -> quotes.sortedBy {
                val calc = (it.value?.bestBidPrice ?: BigDecimal.ZERO) - it.value?.historicalDayLow.toBigDecimal()
                calc
            }

            SortingMethodEntity.BID_VALORPRICE_DESCENDING -> quotes.sortedByDescending {
                val calc = (it.value?.bestBidPrice ?: BigDecimal.ZERO) - it.value?.historicalDayLow.toBigDecimal()
                calc
            }

            // The safe call lets the key be null. sortedBy puts null keys first, and
            // sortedByDescending puts them last.
            SortingMethodEntity.DIFFERENCE_ASCENDING -> quotes.sortedBy { it.value?.difference?.toBigDecimal() }
            SortingMethodEntity.DIFFERENCE_DESCENDING -> quotes.sortedByDescending { it.value?.difference?.toBigDecimal() }
            SortingMethodEntity.DIFFERENCE_DAY_ASCENDING -> quotes.sortedBy { it.value?.differencePercentFrom52Week.toBigDecimal() }
            SortingMethodEntity.DIFFERENCE_DAY_DESCENDING -> quotes.sortedByDescending { it.value?.differencePercentFrom52Week.toBigDecimal() }
            SortingMethodEntity.TURNOVER_ASCENDING -> quotes.sortedBy { it.value?.turnover.toBigDecimal() }
            SortingMethodEntity.TURNOVER_DESCENDING -> quotes.sortedByDescending { it.value?.turnover.toBigDecimal() }
            SortingMethodEntity.OPEN_PRICE_ASCENDING -> quotes.sortedBy { it.value?.historicalDayOpen.toBigDecimal() }
            SortingMethodEntity.OPEN_PRICE_DESCENDING -> quotes.sortedByDescending { it.value?.historicalDayOpen.toBigDecimal() }
            SortingMethodEntity.VALORPRICE_OPENPRICE_RELATIVE_ASCENDING -> quotes.sortedBy {
                // Valor price minus day open, both parsed from text with zero fallback. For
                // example, "105" and "100" give 5.
                val calc = it.value?.valorPrice.toBigDecimal() - it.value?.historicalDayOpen.toBigDecimal()
                calc
            }

            SortingMethodEntity.VALORPRICE_OPENPRICE_RELATIVE_DESCENDING -> quotes.sortedByDescending {
                val calc = it.value?.valorPrice.toBigDecimal() - it.value?.historicalDayOpen.toBigDecimal()
                calc
            }
        }
    }

    private suspend fun filterQuotes(
        quotes: List<QuoteEntity>,
        filterValue: String?,
    ): List<QuoteEntity> = withContext(Dispatchers.Default) {
        quotes.filter {
            // A null filter becomes "", and every string contains "", so every quote is kept. The
            // match is case-insensitive, so "ne" matches "NESN".
            it.valorSymbol.letter.contains(filterValue.orEmpty(), ignoreCase = true)
        }
    }

    private suspend fun getSortingMethods(listType: QuotesListTypeEntity): List<SortingMethodEntity> = withContext(
        Dispatchers.Default,
    ) {
        // Matching is by equality. PersonalPage and the index component lists fall into else and
        // get no bid or ask methods.
        when (listType) {
            QuotesListTypeEntity.Indices -> listOf(
                SortingMethodEntity.CODE,
                SortingMethodEntity.LO_HI_DESCENDING,
                SortingMethodEntity.LO_HI_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DESCENDING,
                SortingMethodEntity.DIFFERENCE_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_DESCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_ASCENDING,
            )

            // The shares lists swap the difference methods for open price, turnover and
            // valor-versus-open.
            QuotesListTypeEntity.Movers,
            QuotesListTypeEntity.BestVolume,
            QuotesListTypeEntity.BestTurnover,
            -> listOf(
                SortingMethodEntity.CODE,
                SortingMethodEntity.LO_HI_DESCENDING,
                SortingMethodEntity.LO_HI_ASCENDING,
                SortingMethodEntity.OPEN_PRICE_DESCENDING,
                SortingMethodEntity.OPEN_PRICE_ASCENDING,
                SortingMethodEntity.TURNOVER_DESCENDING,
                SortingMethodEntity.TURNOVER_ASCENDING,
                SortingMethodEntity.VALORPRICE_OPENPRICE_RELATIVE_DESCENDING,
                SortingMethodEntity.VALORPRICE_OPENPRICE_RELATIVE_ASCENDING,
            )

            // Only the user-managed lists add the best bid and best ask methods.
            QuotesListTypeEntity.Favorites,
            QuotesListTypeEntity.PersonalList.Default,
            QuotesListTypeEntity.PersonalList.Watchlist1,
            QuotesListTypeEntity.PersonalList.Watchlist2,
            QuotesListTypeEntity.PersonalList.Watchlist3,
            -> listOf(
                SortingMethodEntity.CODE,
                SortingMethodEntity.LO_HI_DESCENDING,
                SortingMethodEntity.LO_HI_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DESCENDING,
                SortingMethodEntity.DIFFERENCE_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_DESCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_ASCENDING,
                SortingMethodEntity.BEST_BID_DESCENDING,
                SortingMethodEntity.BEST_BID_ASCENDING,
                SortingMethodEntity.BEST_ASK_DESCENDING,
                SortingMethodEntity.BEST_ASK_ASCENDING,
            )

            else -> listOf(
                SortingMethodEntity.CODE,
                SortingMethodEntity.LO_HI_DESCENDING,
                SortingMethodEntity.LO_HI_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DESCENDING,
                SortingMethodEntity.DIFFERENCE_ASCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_DESCENDING,
                SortingMethodEntity.DIFFERENCE_DAY_ASCENDING,
            )
        }
    }

    /**
     * This list is the same for every regulatory authority.
     */
    private fun getPostFinanceComponentsList(): List<QuotesListTypeEntity> {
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

    private fun getMivetixComponentsList(regulatoryAuthority: RegulatoryAuthorityEntity): List<QuotesListTypeEntity> {
        return when (regulatoryAuthority) {
            // SWITZERLAND includes SPI, SMIM and SLI. EUROPE keeps SMI only and puts it last.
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
