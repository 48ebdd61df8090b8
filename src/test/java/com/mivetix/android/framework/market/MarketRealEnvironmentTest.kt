package com.mivetix.android.framework.market

import com.mivetix.android.framework.chartsV2.chart.data.dataSource.ChartsDataSource
import com.mivetix.android.framework.currencyConverter.data.dataSource.CurrencyConverterDataSource
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import kotlinx.coroutines.flow.collect
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.TestLogin.real
import com.mivetix.android.host.DrainMainLooper
import org.junit.Rule
import org.robolectric.annotation.Config
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.search.main.data.dataSource.SearchRemoteDataSource
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchResultTypeDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The Market tab's real data sources (realEnv, as the app binds them) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketRealEnvironmentTest {
    /**
     * Resolved from the current global context on each access.
     */
    private val koin get() = GlobalContext.get()
    /**
     * The qualifier of the app's real data sources. Data source lookups here pass it so they skip
     * the fakeEnv bindings.
     */
    private val real = named("realEnv")
    private val nestle = "CH0038863350_4_CHF"

    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * An empty compose rule launches no activity. The one UI test launches MainActivity itself
     * through ActivityScenario and then finds its nodes through this rule.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        BackendStandIn.ensureRunning()
    }

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /**
     * Reads the flow's first Result. withTimeout turns a flow that never emits into a failure
     * after 20 s instead of a hang, and getOrThrow rethrows a failed Result.
     */
    private fun <T> Flow<Result<T>>.value(): T = runBlocking { withTimeout(20_000) { first() }.getOrThrow() }

    @Test
    fun quotesLists() {
        val quotes = koin.get<QuotesListDataSource>(real)
        assertEquals("Lonza Group N", quotes.getMovers(MarketDto.SWITZERLAND).value().first().name)
        assertEquals("Coca-Cola Co", quotes.getMovers(MarketDto.US).value().first().name)
        // Comparing the keys with their distinct copy asserts that no quote appears twice in the
        // turnover ranking.
        val usTurnover = quotes.getBestTurnover(MarketDto.US).value().map { it.key }
        assertEquals(usTurnover.distinct(), usTurnover)
        assertEquals("Nestlé N", quotes.getSMI().value().first().name)
        assertEquals("Nestlé N", quotes.getQuote(nestle).value().name)
    }

    @Test
    fun personalListsCreateAddRenameDelete() {
        // Personal lists live in the bank account: the requests go out logged in.
        TestLogin.logInAgainstBackend()
        val lists = koin.get<PersonalListDataSource>(real)
        // createList returns the new list, and every later call takes it as the target.
        val created = lists.createList("Real pharma").value()
        assertTrue(lists.addStockKey("CH0012005267_4_CHF", created).value())
        // Exactly one name after one add, so a list created here starts empty.
        assertEquals(listOf("Novartis N"), lists.getQuotes(created).value().map { it.name })
        // Rename and delete go through a second source, PersonalListsDataSource. The checks
        // therefore see a list created through one source changing in the other.
        val customLists = koin.get<PersonalListsDataSource>(real)
        customLists.renamePersonalList(created, "Real health").value()
        assertEquals("Real health", customLists.getPersonalLists().value().single { it.id == created.id }.name)
        customLists.deletePersonalList(created).value()
        assertFalse(customLists.getPersonalLists().value().any { it.id == created.id })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun personalListCreatedFromFavouritesShowsAndThePillsAnswer() {
        TestLogin.onBackendStandIn { real<PersonalListDataSource>(); real<PersonalListsDataSource>() }
        TestLogin.logInAgainstBackend()
        // The start gates passed, used by touch as a device is (else the closed sheet's text field hands its focus on).
        runBlocking {
            koin.get<TermsAndConditionsUseCases>().setTermsAndConditionsStatus(true).collect()
            koin.get<WhatsNewUseCases>().dismissWhatsNew()
            koin.get<ConsentManagementUseCases>().setTrackingConsent(TrackingTypeEntity.NECESSARY_TRACKING).collect()
        }
        // Set before launch so that MainActivity starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // use closes the scenario when the block ends, so the cleanup below runs with the activity
        // closed.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Watchlists")
            compose.onNodeWithText("Watchlists").performClick()
            waitFor("Nestlé N")
            // Several nodes may carry the Menu description; onFirst takes the first of them.
            compose.onAllNodesWithContentDescription("Menu").onFirst().performClick()
            compose.onNodeWithText("Create personal list").performClick()
            // Matches the editable field by its placeholder together with a set-text action, so no
            // other node showing that text is picked.
            compose.onNode(hasSetTextAction() and hasText("Name of the new list")).performTextInput("Tech watch")
            compose.onNodeWithText("Create").performClick()
            // The sheet closes on the new list, and the pills answer.
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Create personal list").fetchSemanticsNodes().isEmpty() }
            waitFor("Tech watch")
            compose.onAllNodesWithText("Favourites").onFirst().performClick()
            // Choosing the Favourites pill must switch away from the new list, so its name must
            // disappear from the screen.
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Tech watch").fetchSemanticsNodes().isEmpty() }
        }
        val lists = koin.get<PersonalListsDataSource>(real)
        lists.getPersonalLists().value().filter { it.name == "Tech watch" }.forEach { lists.deletePersonalList(it).value() }
    }

    /**
     * Returns once any node shows the text and fails after 20 s, the same bound the other waits in
     * this file use.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun personalPages() {
        val page = koin.get<PersonalPagesDataSource>(real).getPersonalPages().value().first()
        assertTrue(koin.get<PersonalPageDataSource>(real).getQuotes(page).value().isNotEmpty())
    }

    @Test
    fun quoteDetailParts() {
        val fullquote = koin.get<FullquoteDataSource>(real).getFullquote(nestle, RegulatoryAuthorityDto.CH).value()
        assertEquals("Nestlé N", fullquote.fullQuote?.name)
        // orEmpty treats a null map as empty, so a missing field fails the assertion instead of
        // throwing.
        assertTrue(fullquote.searchMap.orEmpty().containsKey("WARRANT"))
        assertEquals(5, koin.get<OrderBookDataSource>(real).getOrderBook(5, nestle).value().bids?.size)
        assertEquals("96.24", koin.get<PaidPricesDataSource>(real).getPaidPrices(10, nestle).value().paidPrices.first().last)
        val description = koin.get<CompanyDescriptionDataSource>(real).getDescription(nestle).value()
        assertTrue(description.description.orEmpty().isNotBlank() && description.calendar.orEmpty().isNotEmpty())
        val trendRadar = koin.get<TrendRadarDetailDataSource>(real)
        val detail = trendRadar.getTrendRadarDetail(nestle).value()
        // The third argument is the allowed delta, so 0.0 demands exactly 3.5.
        assertEquals(3.5, detail.overallRating!!, 0.0)
        // Fetches the report from the URL in the detail and checks only its first four characters,
        // the PDF file header.
        assertEquals("%PDF", trendRadar.getReport(detail.reportUrl!!).value().utf8().take(4))
    }

    @Test
    fun quoteDetailPartsOfAnotherQuote() {
        val lonza = "CH0013841017_4_CHF"
        val fullquote = koin.get<FullquoteDataSource>(real).getFullquote(lonza, RegulatoryAuthorityDto.CH).value()
        assertEquals("Lonza Group N", fullquote.fullQuote?.name)
        assertEquals("538.13", fullquote.fieldPairs.first().first.displayableValue)
        assertTrue(fullquote.searchMap.isNullOrEmpty())
        assertEquals("538.67", koin.get<OrderBookDataSource>(real).getOrderBook(5, lonza).value().asks?.single()?.value)
        assertTrue(koin.get<PaidPricesDataSource>(real).getPaidPrices(10, lonza).value().paidPrices.isEmpty())
        assertEquals("Lonza Group N", koin.get<CompanyDescriptionDataSource>(real).getDescription(lonza).value().issuerName)
        assertEquals("Lonza Group N", koin.get<TrendRadarDetailDataSource>(real).getTrendRadarDetail(lonza).value().name)
        // An unknown key is an error.
        assertTrue(runBlocking { koin.get<FullquoteDataSource>(real).getFullquote("XX0000000000_4_CHF", RegulatoryAuthorityDto.CH).first() }.isFailure)
    }

    @Test
    fun chartSeries() {
        val charts = koin.get<ChartsDataSource>(real)
        val intraday = charts.getIntraday(nestle, 1).value()
        assertTrue(intraday.points.isNotEmpty())
        assertEquals(listOf(1710748800L, 1710779400L), intraday.periods)
        val oneYear = charts.getHisto(nestle, "y", 1, "d", 1).value().points
        val all = charts.getHisto(nestle, "a", -1, "m", 1).value().points
        // The range 1 until all.size rejects an empty one-year series and one not shorter than the
        // all-time monthly series. The message shows both sizes.
        assertTrue("${oneYear.size} < ${all.size}", oneYear.size in 1 until all.size)
    }

    @Test
    fun currencyConverter() = runBlocking {
        val converter = koin.get<CurrencyConverterDataSource>(real)
        assertEquals("CHF", converter.getSupportedCurrencies(RegulatoryAuthorityDto.CH).first().first())
        assertEquals("106.25", converter.getExchangeInfo(BigDecimal("100"), "CHF", "EUR").first().amountInCurrency2)
    }

    @Test
    fun search() {
        // Arguments are positional. The copy below changes only query and searchType.
        val parameters = SearchParametersDto("nestl", SearchTypeDto.SHARE, SearchResultTypeDto.STANDARD, 0, false, RegulatoryAuthorityDto.CH, false)
        val results = koin.get<SearchRemoteDataSource>(real).getSearchResults(parameters).value().quoteResults.orEmpty()
        assertEquals(listOf("Nestlé N"), results.map { it.name })
        val searchMap = parameters.copy(query = "NESN", searchType = SearchTypeDto.WARRANT)
        val warrants = koin.get<SearchRemoteDataSource>(real).getSearchResults(searchMap).value().quoteResults.orEmpty()
        assertTrue(warrants.isNotEmpty() && warrants.all { "Warrant Nestlé N" in it.name })
        // The derivatives of the underlying asked for: Nestlé's, none of Novartis.
        fun derivatives(isin: String) = koin.get<SearchRemoteDataSource>(real).getDerivativeSearchResults(SearchDerivativeParametersDto(
            mapOf("underlyingIsin" to isin), SearchTypeDto.WARRANT, 0, RegulatoryAuthorityDto.CH, false, emptyMap(), false,
        )).value().quoteResults
        // The argument is the Nestlé key up to its first underscore. The underlying search must
        // find as many warrants as the text search for NESN.
        assertEquals(warrants.size, derivatives("CH0038863350").size)
        assertTrue(derivatives("CH0012005267").isEmpty())
        // A derivative has its own quote and detail.
        val warrant = warrants.first().fullQuote.key
        assertEquals(warrants.first().name, koin.get<QuotesListDataSource>(real).getQuote(warrant).value().name)
        assertEquals(warrants.first().name, koin.get<FullquoteDataSource>(real).getFullquote(warrant, RegulatoryAuthorityDto.CH).value().fullQuote?.name)
        assertEquals("1.10", koin.get<OrderBookDataSource>(real).getOrderBook(5, warrant).value().asks?.single()?.value)
    }
}
