/*
 * Drives the real MainActivity under Robolectric through the Market tab. Each test waits for the
 * first fake share row, then taps, types, scrolls and goes back through the UI, and checks the
 * texts that appear. The rule chain sets the terms, what's-new and consent gates through Koin
 * before the compose rule launches the activity, so the app opens on the Market tab. On success,
 * tests that change stored state (the chosen market, personal lists, favourites, price alerts)
 * undo it through the UI or the use cases. tearDown resets the test login and stops Koin, so each
 * test starts from the same fake data.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.test.platform.app.InstrumentationRegistry
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.market.alerts.useADeviceWithoutBiometrics
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import kotlinx.coroutines.flow.first
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start for a returning user (start gates already passed): the Market tab is the start
 * route and its quotes tab lists the shares of the fake data (resources/quotes); a list row and a
 * search result open the quote detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MarketTabStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * JUnit applies lower orders as outer rules, so DrainMainLooper wraps the whole chain,
     * including the activity launch.
     */
    @get:Rule(order = 0)

    val drainMainLooper = DrainMainLooper()


    /**
     * RuleChain runs the outer resource's before() ahead of the compose rule that launches the
     * activity, so the stored gate values already exist when the activity starts.
     */
    @get:Rule(order = 1)
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            // Used by touch, as a device is: a text field that leaves hands its focus on to none.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            // GlobalContext.get() throws if Koin isn't started, so this relies on the app's
            // container being up when before() runs.
            val koin = GlobalContext.get()
            // Each use case flow is collected to its end inside runBlocking, so the write has
            // finished before the activity is launched.
            koin.get<TermsAndConditionsUseCases>().setTermsAndConditionsStatus(true).collect()
            koin.get<WhatsNewUseCases>().dismissWhatsNew()
            koin.get<ConsentManagementUseCases>().setTrackingConsent(TrackingTypeEntity.NECESSARY_TRACKING).collect()
        }
    }).around(compose)

    @After
    fun tearDown() {
        // The Koin container is global to the process. Stopping it lets the next test's app start
        // a fresh one, so logged-in state and cached instances don't carry over.
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun marketTabShowsTheSharesOfTheFakeData() {
        // The row appears only after loading. waitUntil polls for up to 10 s and throws a timeout
        // if it never shows, before the display assertion runs.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lonza Group N").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Lonza Group N").assertIsDisplayed()
        // The price is matched as part of a longer text and in the unmerged tree. assertExists,
        // unlike assertIsDisplayed, also passes when the node is off screen.
        compose.onNodeWithText("538.40", substring = true, useUnmergedTree = true).assertExists()
    }

    @Test
    fun usMarketListsEachShareOnce() {
        waitForText("Lonza Group N")
        // onNodeWithText fails when several nodes carry the text, so onFirst is used wherever a
        // text can occur more than once on screen.
        compose.onAllNodesWithText("Switzerland").onFirst().performClick()
        compose.onNodeWithText("US").performClick()
        waitForText("Coca-Cola Co")
        compose.onAllNodesWithText("Turnover").onFirst().performClick()
        waitForText("Microsoft Corp")
        // Exactly one node is allowed per name: a share listed twice would count 2 and fail.
        compose.onAllNodesWithText("Microsoft Corp").assertCountEquals(1)
        compose.onAllNodesWithText("Apple Inc").assertCountEquals(1)
        compose.onAllNodesWithText("Movers").onFirst().performClick()
        // Back to the market the other tests start with (the choice is kept).
        compose.onAllNodesWithText("US").onFirst().performClick()
        compose.onNodeWithText("Switzerland").performClick()
        waitForText("Lonza Group N")
    }

    @Test
    fun listRowOpensTheQuoteDetail() {
        waitForText("Lonza Group N")
        compose.onNodeWithText("Lonza Group N").performClick()
        waitForText("Bid / Ask")
        compose.onNodeWithText("Trade it").assertExists()
        compose.onNodeWithText("1 year").assertExists()
        // Its own fullquote (ISIN), with no derivatives, and nothing of another quote.
        waitForText("Show more")
        // The fullquote shows only its first fields until Show more expands it, and the ISIN
        // awaited next is among the expanded ones.
        compose.onNodeWithText("Show more").performClick()
        waitForText("CH0013841017")
        // Derivative search entries read as "N results", as in
        // searchMapOfTheQuoteListsItsDerivatives, so no node containing "results" means this quote
        // lists no derivatives.
        compose.onAllNodesWithText("results", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("Nestlé", substring = true).assertCountEquals(0)
        // Its own order book, paid prices, trend radar and company, none of Nestlé's files.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Orderbook"))
        waitForText("2376")
        // the paid prices item may sit below the viewport when the list changes after the scroll
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("No real-time prices")) }.isSuccess }
        // the trend radar's item joins the list below the viewport when its data comes after the scroll
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Overall rating")) }.isSuccess }
        compose.onAllNodesWithText("Download more information").assertCountEquals(0)
        // A swipe up scrolls the list further down, so the check below also covers the items
        // composed after the trend radar.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }
        compose.onAllNodesWithText("Nestlé", substring = true).assertCountEquals(0)
    }

    @Test
    fun searchMapOfTheQuoteListsItsDerivatives() {
        waitForText("Lonza Group N")
        // onNode would fail on several matches, so the search field is the only editable node
        // here. Clicking it first gives it focus, so the typed text reaches it.
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("nestl")
        waitForText("Nestlé N")
        compose.onAllNodesWithText("Nestlé N").onFirst().performClick()
        // The quote's news, below the chart.
        waitForText("Nestlé confirms its outlook", substring = true)
        waitForText("Show more")
        compose.onNodeWithText("Show more").performClick()
        // This entry is among the expanded fullquote fields, and tapping it opens the derivatives
        // list.
        waitForText("248 results")
        compose.onNodeWithText("248 results").performClick()
        waitForText("Call Warrant Nestlé N", substring = true)
        // A warrant opens its own detail: its price, figures (none of Nestlé's), ISIN and order book.
        compose.onAllNodesWithText("Call Warrant Nestlé N 77 12/25").onFirst().performClick()
        waitForText("1.09", substring = true)
        waitForText("1.11 / 1.07")
        compose.onAllNodesWithText("96.81", substring = true).assertCountEquals(0)
        // The warrant's fullquote is collapsed as well, and Show more brings up its ISIN.
        compose.onNodeWithText("Show more").performClick()
        waitForText("CH1241939071")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Orderbook"))
        waitForText("1.08")
    }

    @Test
    fun createdPersonalListClosesItsSheet() {
        waitForText("Lonza Group N")
        // Personal lists are offered only to a logged-in user, as MarketTabsJobsTest shows for the
        // watchlist pills. The biometrics setup precedes logIn here, as in the price alert test.
        useADeviceWithoutBiometrics()
        TestLogin.logIn()
        compose.onNodeWithText("Watchlists").performClick()
        waitForText("Personal lists")
        compose.onNodeWithText("Personal lists").performClick()
        waitForText("Swiss blue chips")
        compose.onAllNodesWithContentDescription("Menu").onFirst().performClick()
        compose.onNodeWithText("Create personal list").performClick()
        waitForText("Create")
        // The sheet's name field is the last editable node, after the search field that stays in
        // the tree.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Sheet test")
        compose.onNodeWithText("Create").performClick()
        // The new list is shown and its sheet closed.
        waitForText("Sheet test")
        // The sheet counts as closed once its title text has left the tree, and this is checked
        // only after the new list is shown.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Create personal list").fetchSemanticsNodes().isEmpty() }
        runBlocking {
            // Deletes the created list through the use cases, so it isn't kept for later runs.
            // single fails if no list, or more than one, carries the name, so a leftover from an
            // earlier failed run also fails this test.
            val lists = GlobalContext.get().get<CustomListsUseCases>()
            val created = lists.getCustomLists(CustomListTypeEntity.PERSONAL_LIST).first().getOrThrow().customLists.single { it.name == "Sheet test" }
            lists.deleteCustomList(created).first().getOrThrow()
        }
    }

    @Test
    fun theFirstStarAddsToTheDefaultFavourites() {
        val favorites = GlobalContext.get().get<QuotesListUseCases>()
        // The favourites are reset first, so they hold their default content before the star is
        // tapped.
        runBlocking { favorites.resetList(QuotesListTypeEntity.Favorites).collect() }
        waitForText("Lonza Group N")
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("apple")
        waitForText("Apple Inc")
        compose.onAllNodesWithText("Apple Inc").onFirst().performClick()
        waitForText("Bid / Ask")
        compose.onNodeWithContentDescription("Add to favorites").performClick()
        // Waits, with the main looper turning, until the store reports the key in the favourites.
        // awaitFirst throws if that doesn't happen within 10 s.
        favorites.isStockKeyInList("US0378331005_65_USD", QuotesListTypeEntity.Favorites).awaitFirst { it }
        // Back from Apple and the search to the market's tabs: the default list the user saw, with Apple after it.
        repeat(2) {
            // Back is sent through the activity's dispatcher, and waitForIdle lets each navigation
            // settle before the next one.
            compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        waitForText("Lonza Group N")
        compose.onNodeWithText("Watchlists").performClick()
        waitForText("Nestlé N")
        // Scrolling to the starred quote throws if it isn't in the list, so this is the check that
        // it was added.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Apple Inc"))
        runBlocking { favorites.resetList(QuotesListTypeEntity.Favorites).collect() }
    }

    @Test
    fun aPriceAlertOnADerivativeIsListedByTheDerivativesName() {
        waitForText("Lonza Group N")
        useADeviceWithoutBiometrics()
        TestLogin.logIn()
        compose.onNode(hasSetTextAction()).performTextInput("nestl")
        waitForText("Nestlé N")
        compose.onAllNodesWithText("Nestlé N").onFirst().performClick()
        // Logged in, the detail also lists the holding, its news and order book, which has a Show more of its own.
        val moreFigures = hasText("Show more") and hasAnySibling(hasText("Day range"))
        // Waits for that button, then scrolls it into view, because the lazy list only composes
        // visible items.
        compose.waitUntil(10_000) { compose.onAllNodes(moreFigures).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(moreFigures)
        compose.onNode(moreFigures).performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("248 results"))
        compose.onNodeWithText("248 results").performClick()
        val warrant = "Call Warrant Nestlé N 81 12/25"
        waitForText(warrant)
        compose.onAllNodesWithText(warrant).onFirst().performClick()
        waitForText("0.88", substring = true)
        compose.onAllNodesWithContentDescription("Menu").onFirst().performClick()
        compose.onNodeWithText("Create price alert").performClick()
        waitForText("Minimum")
        // hasText also matches a field by its label, and adding hasSetTextAction picks the
        // editable field rather than a plain text with the same words.
        compose.onNode(hasSetTextAction() and hasText("Minimum")).performTextInput("0.5")
        compose.onNode(hasSetTextAction() and hasText("Maximum")).performTextInput("1.2")
        // Only clickable nodes are matched, because the same words can appear as a text that takes
        // no click.
        compose.onAllNodes(hasText("Create alerts") and hasClickAction()).onFirst().performClick()
        // Back from the warrant, its derivatives and Nestlé to the market's tabs: the alert bears the warrant's name.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Minimum").fetchSemanticsNodes().isEmpty() }
        repeat(3) {
            compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        waitForText("Alerts")
        compose.onNodeWithText("Alerts").performClick()
        waitForText(warrant)
        val alerts = GlobalContext.get().get<PriceAlertsUseCases>()
        // Deletes each stored alert with this stock key, so the created alert doesn't remain for
        // later tests.
        runBlocking { alerts.getPriceAlerts().first().filter { it.stockKey == "CH1291056775_4_CHF" }.forEach { alerts.deletePriceAlert(it).first() } }
    }

    @Test
    fun aQuoteTwiceInTheFavouritesIsListedTwice() {
        val favorites = GlobalContext.get().get<QuotesListUseCases>()
        runBlocking {
            favorites.resetList(QuotesListTypeEntity.Favorites).collect()
            // After the reset, the first favourite is taken and stored twice as the list.
            val nestle = favorites.getQuotes(QuotesListTypeEntity.Favorites).first().getOrThrow().first()
            favorites.setQuotes(listOf(nestle, nestle), QuotesListTypeEntity.Favorites).collect()
        }
        waitForText("Lonza Group N")
        compose.onNodeWithText("Watchlists").performClick()
        waitForText("Nestlé N")
        // Two rows with the same name show that duplicates are listed rather than collapsed.
        compose.onAllNodesWithText("Nestlé N").assertCountEquals(2)
        runBlocking { favorites.resetList(QuotesListTypeEntity.Favorites).collect() }
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    fun aFavouriteIsRemovedFromTheLandscapeTable() {
        val favorites = GlobalContext.get().get<QuotesListUseCases>()
        runBlocking { favorites.resetList(QuotesListTypeEntity.Favorites).collect() }
        waitForText("Watchlists")
        compose.onNodeWithText("Watchlists").performClick()
        waitForText("Table")
        compose.onNodeWithText("Table").performClick()
        // The delete buttons appear only once the table has loaded its rows.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Delete").onFirst().performClick()
        // Deleting asks for confirmation first, and nothing is removed until Yes is tapped.
        compose.onNodeWithText("Yes").performClick()
        // This is the key of the first favourite after the reset, the same quote that
        // aQuoteTwiceInTheFavouritesIsListedTwice stores twice. The wait is for the key to be
        // gone.
        favorites.isStockKeyInList("CH0038863350_4_CHF", QuotesListTypeEntity.Favorites).awaitFirst { !it }
        runBlocking { favorites.resetList(QuotesListTypeEntity.Favorites).collect() }
    }

    @Test
    fun searchResultOpensTheQuoteDetail() {
        waitForText("Lonza Group N")
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("novartis")
        waitForText("Novartis N")
        compose.onAllNodesWithText("Novartis N").onFirst().performClick()
        waitForText("Bid / Ask")
    }

    /**
     * Polls the merged tree for up to 10 s for at least one node with the text, and Compose throws
     * a timeout if none appears. With substring, a longer text that contains it also counts.
     */
    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
