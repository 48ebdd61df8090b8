/*
 * Exercises the quote lists through QuotesListUseCases from Koin's global context, reading the
 * first emission of each flow under runBlocking. Market, sorting and filter choices made through
 * the use cases stay in effect for later calls, so each test sets what it depends on. tearDown
 * puts them back to their defaults before stopping Koin. That order is required, because the
 * useCases getter resolves from the global context, which stopKoin closes.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Market › Quotes and Watchlists › Favorites, through the use cases the app's Koin modules bind (fake environment). */
@RunWith(RobolectricTestRunner::class)
class QuotesListJobsTest {
    /**
     * A getter, not a stored value, so each access resolves from whatever Koin context is current.
     */
    private val useCases: QuotesListUseCases get() = GlobalContext.get().get()

    /**
     * getOrThrow fails the test when the first emission holds an error instead of quotes.
     */
    private fun names(listType: QuotesListTypeEntity): List<String> =
        runBlocking { useCases.getQuotes(listType).first().getOrThrow().map(QuoteEntity::name) }

    @After
    fun tearDown() {
        // Restores the defaults through the use cases, before stopKoin below closes the context
        // they are resolved from.
        useCases.setSortingMethod(QuotesListTypeEntity.Movers, SortingMethodEntity.NONE)
        useCases.setFilterValue(null)
        useCases.setMarket(MarketEntity.SWITZERLAND)
        stopKoin()
    }

    @Test
    fun browseSharesChooseMarketAndSort() = runBlocking {
        val settings = useCases.getMarketSettings(QuotesListTypeEntity.Movers).first()
        assertEquals(MarketEntity.SWITZERLAND, settings.markets.first())
        assertTrue(MarketEntity.US in settings.markets)
        // Set explicitly, so the expected first mover does not depend on the market left selected.
        useCases.setMarket(MarketEntity.SWITZERLAND)
        assertEquals("Lonza Group N", names(QuotesListTypeEntity.Movers).first())

        useCases.setMarket(MarketEntity.US)
        assertEquals(MarketEntity.US, useCases.getMarketSettings(QuotesListTypeEntity.Movers).first().selectedMarket)
        val us = names(QuotesListTypeEntity.Movers)
        assertEquals("Coca-Cola Co", us.first())

        useCases.setSortingMethod(QuotesListTypeEntity.Movers, SortingMethodEntity.NAME)
        // NAME sorting is expected to be case-insensitive, so it is compared with a
        // CASE_INSENSITIVE_ORDER copy of the unsorted US list.
        assertEquals(us.sortedWith(String.CASE_INSENSITIVE_ORDER), names(QuotesListTypeEntity.Movers))
    }

    @Test
    fun sortByChangePercentPutsTheTopMoverFirst() = runBlocking {
        useCases.setMarket(MarketEntity.SWITZERLAND)
        useCases.setSortingMethod(QuotesListTypeEntity.Movers, SortingMethodEntity.CHANGE_PERCENT)
        // The !! fails the test if any mover lacks a change percent; the list must equal its
        // descending copy, so the largest change comes first.
        val changes = useCases.getQuotes(QuotesListTypeEntity.Movers).first().getOrThrow().map { it.lastChangePercent!! }
        assertEquals(changes.sortedDescending(), changes)
    }

    @Test
    fun browseIndicesCurrenciesAndIndexComponents() = runBlocking {
        assertEquals("SMI", names(QuotesListTypeEntity.Indices).first())
        assertEquals("Euro / Swiss Franc", names(QuotesListTypeEntity.Currencies).first())
        val components = useCases.getComponentsListTypes().first()
        // The component lists begin with SMI, which is then read as a list type of its own.
        assertEquals(QuotesListTypeEntity.SMI, components.first())
        assertEquals(20, names(QuotesListTypeEntity.SMI).size)
        assertEquals("Nestlé N", names(QuotesListTypeEntity.SMI).first())
    }

    @Test
    fun cryptoFilteredByCurrency() = runBlocking {
        val all = names(QuotesListTypeEntity.Cryptocurrencies)
        assertEquals(6, all.size)
        val filters = useCases.getFilterSettings(QuotesListTypeEntity.Cryptocurrencies).first().getOrThrow()
        assertEquals(listOf("CHF", "EUR", "USD"), filters.filters.map { it.value })
        // With no filter value set, the all option is checked.
        assertTrue(filters.isFilterForAllChecked)

        // One value limits the list to quotes in that currency; here a single quote remains.
        useCases.setFilterValue("USD")
        val usd = useCases.getQuotes(QuotesListTypeEntity.Cryptocurrencies).first().getOrThrow()
        assertEquals(listOf("Bitcoin" to "USD"), usd.map { it.name to it.currency })
        val checked = useCases.getFilterSettings(QuotesListTypeEntity.Cryptocurrencies).first().getOrThrow()
        assertEquals(listOf("USD"), checked.filters.filter { it.isChecked }.map { it.value })
        // Once a specific currency is chosen, the all option is no longer checked.
        assertFalse(checked.isFilterForAllChecked)
    }

    @Test
    fun favoritesAddRemoveSortAndReset() = runBlocking {
        val favorites = QuotesListTypeEntity.Favorites
        // Collecting lets the reset finish before the list is read, so earlier changes cannot
        // affect the defaults taken below.
        useCases.resetList(favorites).collect()
        val defaults = useCases.getQuotes(favorites).first().getOrThrow()
        assertEquals("Nestlé N", defaults.first().name)

        // The stock key is used exactly as the list stores it.
        val cocaCola = "US1912161007_67_USD"
        assertFalse(useCases.isStockKeyInList(cocaCola, favorites).first())
        assertTrue(useCases.addStockKeyToList(cocaCola, favorites).first().getOrThrow())
        assertTrue(useCases.isStockKeyInList(cocaCola, favorites).first())
        // An added quote goes to the end of the list.
        assertEquals("Coca-Cola Co", useCases.getQuotes(favorites).first().getOrThrow().last().name)

        assertTrue(useCases.removeStockKeyFromList(cocaCola, favorites).first().getOrThrow())
        assertFalse(useCases.isStockKeyInList(cocaCola, favorites).first())

        // Sorting by hand: the order given is the order kept.
        useCases.setQuotes(defaults.reversed(), favorites).collect()
        assertEquals(defaults.reversed().map { it.key }, useCases.getQuotes(favorites).first().getOrThrow().map { it.key })

        // After removing all quotes the list is empty, and resetList then restores the default
        // keys in their original order.
        useCases.removeAllQuotes(favorites).collect()
        assertTrue(useCases.getQuotes(favorites).first().getOrThrow().isEmpty())
        useCases.resetList(favorites).collect()
        assertEquals(defaults.map { it.key }, useCases.getQuotes(favorites).first().getOrThrow().map { it.key })
    }
}
