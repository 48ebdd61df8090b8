/*
 * Resolves each view model of the quote detail screen from Koin, with the parameters the screen
 * passes, and waits on its flows with awaitFirst. That helper turns the main looper until a value
 * matches or 10 s pass. Most tests work on one quote, given both as a stock key string and as a
 * StockKeyItem of the same three parts. The remaining tests check the company description cache
 * and the crypto trade mapping directly. Login through ProfileUseCases enables the account parts,
 * and tearDown logs out and stops Koin.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.QuoteAccountAssetsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountOpenOrdersViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountTransactionsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteDetailViewModel
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailMenuItem
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionLocalDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CalendarEntryDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.ContactDetailDto
import com.mivetix.android.framework.quotesV2.companyDescription.presentation.CompanyDescriptionViewModel
import com.mivetix.android.framework.quotesV2.fullquote.presentation.FullquoteViewModel
import com.mivetix.android.framework.quotesV2.fullquote.presentation.model.FullquotePairItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.orderBook.presentation.OrderBookViewModel
import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoTransactionDto
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.PaidPricesViewModel
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.model.PaidPriceItem
import com.mivetix.android.framework.quotesV2.trendRadarDetail.presentation.TrendRadarDetailViewModel
import java.util.TimeZone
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The quote detail screen's parts, each through the view model the screen resolves (fake environment). */
@RunWith(RobolectricTestRunner::class)
class QuoteDetailJobsTest {
    /**
     * A getter, so each access reads the container of the current test rather than one captured
     * earlier.
     */
    private val koin get() = GlobalContext.get()
    private val nestle = "CH0038863350_4_CHF"
    private val nestleKey = StockKeyItem("CH0038863350", "4", "CHF")
    /**
     * Passed as the number format parameter to the order book and paid prices view models.
     */
    private val format = NumberFormatItem(null, null)

    @After
    fun tearDown() {
        koin.get<ProfileUseCases>().logOut()
        stopKoin()
    }

    @Test
    fun headerPriceSectionsAndMenu() {
        koin.get<ProfileUseCases>().logIn()
        // parametersOf hands the stock key to the view model's Koin definition, as the screen
        // does.
        val viewModel = koin.get<QuoteDetailViewModel> { parametersOf(nestle) }
        // Waits past Loading. The cast throws if the state is anything but Success, which fails
        // the test.
        val quote = (viewModel.uiState.awaitFirst { it !is UiState.Loading } as UiState.Success).data
        assertEquals("Nestlé N", quote.name)
        assertEquals("96.47", quote.bid)
        // Waits for the value in which the order book is available, then checks the other sections
        // in that same value. The account information section relies on the login above.
        val sections = viewModel.componentsAvailability.awaitFirst { it.hasOrderbook }
        assertTrue(sections.hasPaidPrices && sections.hasCompanyDescription && sections.hasAccountInformation)
        val topBar = viewModel.topBarData.awaitFirst { it.title.isNotEmpty() }
        assertEquals("Nestlé N", topBar.title)
        assertTrue(QuoteDetailMenuItem.ADD_TO_LIST in topBar.menuItems)
    }

    @Test
    fun fullquoteFieldsExpandToTheDerivativeSearchMap() {
        val viewModel = koin.get<FullquoteViewModel> { parametersOf(nestle) }
        val collapsed = viewModel.fullquoteFields.awaitFirst { it.isNotEmpty() }
        // Collapsed, the fullquote shows six fields and offers Show more.
        assertEquals(6, collapsed.size)
        assertTrue(viewModel.isLoadMoreVisible.awaitFirst { it })
        viewModel.toggleIsExpanded()
        // toggleIsExpanded flips the expanded state, and the wait accepts any list longer than the
        // collapsed one.
        val expanded = viewModel.fullquoteFields.awaitFirst { it.size > collapsed.size }
        // The derivative search map comes last: one entry per product type with derivatives.
        assertEquals(6, expanded.filterIsInstance<FullquotePairItem.Search>().size)
    }

    @Test
    fun orderBookLoadsFiveLevelsThenMore() {
        val viewModel = koin.get<OrderBookViewModel> { parametersOf(nestleKey, format) }
        // Waits past loading and any error for the first successful book.
        val book = (viewModel.orderbook.awaitFirst { it is UiState.Success } as UiState.Success).data
        assertEquals(5, book.asks.size)
        assertEquals(5, book.bids.size)
        // the levels nearest the spread: the asks run from the highest down to the best one
        assertEquals("96.22", book.asks.last().value)
        assertTrue(viewModel.isLoadMoreVisible.awaitFirst { it })
        // loadMore asks for deeper levels, and the next wait is for a book with more than five
        // bids.
        viewModel.loadMore()
        val more = viewModel.orderbook.awaitFirst { it is UiState.Success && it.data.bids.size > 5 } as UiState.Success
        assertTrue(more.data.bids.size > 5)
    }

    @Test
    fun paidPricesCompanyDescriptionCalendarAndTrendRadar() {
        val paid = koin.get<PaidPricesViewModel> { parametersOf(nestleKey, format) }
        // The cached prices (none yet) show first, then the loaded ones.
        val prices = (paid.paidPrices.awaitFirst { it is UiState.Success && it.data.isNotEmpty() } as UiState.Success).data
        assertEquals("96.24", prices.first().last)

        val description = koin.get<CompanyDescriptionViewModel> { parametersOf(nestle) }
        val company = (description.companyDescription.awaitFirst { it is UiState.Success } as UiState.Success).data
        // The profile must both flag a description and carry non-blank text.
        assertTrue(company.hasDescription && company.description.isNotBlank())
        val calendar = (description.corporateCalendar.awaitFirst { it is UiState.Success } as UiState.Success).data
        assertEquals("Annual general meeting", calendar.first().title)

        val trendRadar = koin.get<TrendRadarDetailViewModel> { parametersOf(nestle) }
        val radar = (trendRadar.trendRadar.awaitFirst { it is UiState.Success } as UiState.Success).data
        assertEquals(3.5f, radar.overallRating)
        assertEquals(5, radar.maxRating)
    }

    @Test
    fun aFreshCompanyProfileReplacesTheCachedEventsAndContacts() = runBlocking {
        val local = koin.get<CompanyDescriptionLocalDataSource>()
        val description = CompanyDescriptionDto("Vevey", "CH", "", "", "Nestlé", "", "1800", "VD", nestle, "", "", "")
        // Builds a profile with one calendar entry and one contact, differing between calls only
        // in those two names.
        fun profile(event: String, contact: String) = CompanyDescriptionDetailedDto(description,
            listOf(CalendarEntryDto("2025-04-16", event, nestle, 0, "AGM", "Meeting")), listOf(ContactDetailDto(contact, nestle, "CEO")))
        // first() runs each save flow and waits for its result, so both writes are done before the
        // read.
        local.saveDescription(profile("Investor day", "U. M. Schneider")).first()
        local.saveDescription(profile("Annual general meeting", "L. Freixe")).first()
        val cached = local.getDescription(nestle).first().getOrThrow()
        assertEquals(listOf("Annual general meeting"), cached.companyEvents.map { it.name })
        assertEquals(listOf("L. Freixe"), cached.companyContacts.map { it.name })
    }

    @Test
    fun aCryptoTradeTimeInUtcIsShownInTheDeviceTimeZone() {
        val zone = TimeZone.getDefault()
        // The default zone is changed for the conversion and restored in finally, so a failure
        // here doesn't leave the zone changed for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"))
        try {
            val trade = PaidPriceCryptoTransactionDto("58426.71", "0.5", "2025-03-14T15:42:00Z", "SELL")
            // The timestamp ends in Z, so it is read as UTC and shown in the default zone:
            // 15:42:00 UTC plus the zone's one-hour offset on that day gives 16:42:00.
            assertEquals("16:42:00", trade.toEntity(NumberFormatEntity("0.01", "0.00001")).time)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun cryptoTradesOfManyCoinsKeepTheirVolumeBarsInProportion() {
        val format = NumberFormatEntity("0.01", "0.00000001")
        val trades = listOf("100", "30").map { PaidPriceCryptoTransactionDto("58426.71", it, "2025-03-14T15:42:00", "BUY").toEntity(format) }
        // The expected bars equal each volume over the largest one: 100 / 100 = 1 and 30 / 100 =
        // 0.3.
        assertEquals(listOf(1f, 0.3f), PaidPriceItem.fromEntities(trades).map { it.chartProgression })
    }

    @Test
    fun myPositionOpenOrdersAndTransactionsOnTheQuote() {
        koin.get<ProfileUseCases>().logIn()
        // The assets view model takes the loaded quote, so the quote detail is loaded first.
        val quote = (koin.get<QuoteDetailViewModel> { parametersOf(nestle) }.uiState
            .awaitFirst { it !is UiState.Loading } as UiState.Success).data
        val assets = koin.get<QuoteAccountAssetsViewModel> { parametersOf(quote) }
        val position = assets.assets.awaitFirst { it !is UiState.Loading }
        // The state is passed as the failure message, so an error state shows up in the test
        // output.
        assertTrue(position.toString(), position is UiState.Success && position.data.size == 1)
        val orders = koin.get<QuoteAccountOpenOrdersViewModel> { parametersOf(nestleKey) }
        val open = orders.openOrders.awaitFirst { it !is UiState.Loading }
        assertTrue(open.toString(), open is UiState.Success && open.data.isNotEmpty())
        // Any open order that carries a currency must be in CHF, the quote's currency; orders
        // without one pass.
        assertFalse((open as UiState.Success).data.any { it.currency != null && it.currency != "CHF" })
        val transactions = koin.get<QuoteAccountTransactionsViewModel> { parametersOf(nestleKey) }.transactions
            .awaitFirst { it !is UiState.Loading }
        assertTrue(transactions.toString(), transactions is UiState.Success && transactions.data.size in 1..5)
    }
}
