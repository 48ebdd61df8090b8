/*
 * Checks the Market tab's view models and list use cases without any UI: each is resolved from
 * Koin, and the first value of its flow is read in runBlocking. Logging in through ProfileUseCases
 * changes which tabs and watchlist pills are offered. tearDown logs out and stops Koin, so no test
 * starts logged in or with an earlier container.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.quotes.ui.QuotesTabViewModel
import com.mivetix.android.framework.market.quotes.ui.model.QuotesPillItem
import com.mivetix.android.framework.market.root.ui.MarketTabViewModel
import com.mivetix.android.framework.market.root.ui.model.MarketTabItem
import com.mivetix.android.framework.market.watchlists.ui.WatchlistsTabViewModel
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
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

/** The Market tab's tabs and pills, and which lists can be edited, as the app wires them (fake environment). */
@RunWith(RobolectricTestRunner::class)
class MarketTabsJobsTest {
    /**
     * A getter rather than a stored field, so each access reads the global container current at
     * that moment, not one captured when the test instance was made.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        koin.get<ProfileUseCases>().logOut()
        stopKoin()
    }

    /**
     * first() takes whatever the flow emits first, so these helpers read the current setting
     * without waiting for a later one.
     */
    private fun tabs() = runBlocking { koin.get<MarketTabViewModel>().tabsSetting.first() }

    private fun watchlistPills() = runBlocking { koin.get<WatchlistsTabViewModel>().pills.first() }

    @Test
    fun alertsTabAndPersonalWatchlistsOnlyWhenLoggedIn() {
        val loggedOut = tabs()
        assertEquals(listOf(MarketTabItem.QUOTES, MarketTabItem.NEWS, MarketTabItem.WATCHLISTS), loggedOut.tabs)
        // Logged out, the Market tab opens on its first tab, the quotes.
        assertEquals(0, loggedOut.defaultTabIndex)
        assertEquals(listOf(WatchlistsPillItem.FAVOURITES), watchlistPills())

        koin.get<ProfileUseCases>().logIn()
        assertEquals(MarketTabItem.ALERTS, tabs().tabs.last())
        assertEquals(
            listOf(WatchlistsPillItem.FAVOURITES, WatchlistsPillItem.PERSONAL_PAGES, WatchlistsPillItem.PERSONAL_LISTS),
            watchlistPills(),
        )
    }

    @Test
    fun quotesPills() {
        val pills = runBlocking { koin.get<QuotesTabViewModel>().pills.first() }
        assertEquals(QuotesPillItem.SHARES, pills.first())
        assertTrue(pills.containsAll(listOf(QuotesPillItem.INDICES, QuotesPillItem.COMPONENTS, QuotesPillItem.CURRENCIES)))
    }

    @Test
    fun onlyUserListsCanBeEdited() = runBlocking {
        val useCases = koin.get<QuotesListUseCases>()
        assertTrue(useCases.canRemoveQuote(QuotesListTypeEntity.Favorites).first())
        assertFalse(useCases.canRemoveQuote(QuotesListTypeEntity.SMI).first())
        // Adding to a fixed list yields a successful result of false rather than a failure.
        // getOrThrow throws only on a failed result.
        assertFalse(useCases.addStockKeyToList("CH0012005267_4_CHF", QuotesListTypeEntity.SMI).first().getOrThrow())
        assertFalse(useCases.isStockKeyInList("CH0038863350_4_CHF", QuotesListTypeEntity.SMI).first())
    }
}
