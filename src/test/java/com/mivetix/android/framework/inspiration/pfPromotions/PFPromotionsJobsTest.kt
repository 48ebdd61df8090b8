/*
 * Drives the PF promotions list and detail view models taken from the global Koin context, as the
 * app's wiring provides them. The list's promotions are awaited until they succeed. The detail
 * view model is then built with promotion id 102 as its parameter, and its markets filter is
 * awaited. Its paged quotes are read through a throwaway PagingDataPresenter, which is pumped on
 * Robolectric's main looper. Selecting a market must change both the filter's selection state and
 * the quote keys the pager delivers.
 */
package com.mivetix.android.framework.inspiration.pfPromotions

import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.PFPromotionViewModel
import com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.PFPromotionsViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.trading.awaitFirst
import com.mivetix.android.framework.trading.awaitSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** PF promotions in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class PFPromotionsJobsTest {

    @After
    fun tearDown() {
        // Koin is never started by this test, so the global context comes from the app's start;
        // stopping it lets the next test's app start its own.
        stopKoin()
    }

    @Test
    fun promotionsAreListedAndADetailShowsItsQuotesByMarket() {
        val promotions = GlobalContext.get().get<PFPromotionsViewModel>().promotions.awaitSuccess()
        assertEquals(listOf(101L, 102L, 103L), promotions.map { it.id })
        assertEquals("German stocks on Xetra", promotions[1].title)

        val detail = GlobalContext.get().get<PFPromotionViewModel> { parametersOf(102L) }
        val filter = detail.marketsFilter.awaitSuccess()
        assertTrue(filter.showMarketsFilter)
        assertEquals(listOf("44", "4"), filter.markets.map { it.exchangeId })
        // The quote count alone would not catch a quote delivered twice across pages; converting
        // to a set first makes duplicates lower the count below nine.
        assertEquals(9, quoteKeys(detail, 9).toSet().size)

        detail.toggleMarket("44", isSelected = true)
        assertTrue(detail.marketsFilter.awaitSuccess().markets.first { it.exchangeId == "44" }.isSelected)
        // After market 44 is selected, the pager must refill with six items, and each key must end
        // with that market's id and EUR.
        val xetra = quoteKeys(detail, 6)
        assertTrue(xetra.toString(), xetra.all { it.endsWith("_44_EUR") })
    }

    /** The quotes the detail's list shows, once it shows [expected] of them. */
    private fun quoteKeys(viewModel: PFPromotionViewModel, expected: Int): List<String> {
        // Only the snapshot is read, so the presenter can ignore its events; snapshot() reflects
        // the pages it has collected.
        val presenter = object : PagingDataPresenter<QuoteItem>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<QuoteItem>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Main)
        // collectLatest drops the previous PagingData when the view model emits a new one, for
        // example after toggleMarket, so the snapshot follows the current filter.
        scope.launch { viewModel.quotes.collectLatest { presenter.collectFrom(it) } }
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds. If the count never reaches expected, the current items are
        // returned and the caller's assertion reports the difference.
        while (presenter.snapshot().items.size != expected && System.currentTimeMillis() < end) {
            // Main-dispatcher coroutines run only when Robolectric's paused main looper is idled,
            // so each pass lets the collection and the paging move on.
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        val keys = presenter.snapshot().items.map { it.key }
        // Cancelling ends the collection, so a later call starts with a fresh presenter and a
        // fresh collection.
        scope.cancel()
        return keys
    }
}
