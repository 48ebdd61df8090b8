package com.mivetix.android.framework.appLink

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivetix.android.framework.appLink.presentation.AppLinkViewModel
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.sharing.SharingViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Shared links to quotes and news, opened again as app links on the matching screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppLinkJobsTest {

    /**
     * The lower order makes this the outer rule, so its before and after steps surround the
     * Compose rule's.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each access reads the Koin context started for the current test, not one
     * stopped in an earlier teardown.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Polls up to 10 s for any node whose text contains [text] as a substring; it throws a timeout
     * error if none appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitFor(text)
        // onNodeWithText matches the whole text and needs exactly one such node, so a text that
        // waitFor found only as part of a longer one still fails here.
        compose.onNodeWithText(text).performClick()
        // Waits for the recomposition after the click before the next step looks at the screen.
        compose.waitForIdle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sharedQuoteAndNewsLinksOpenTheQuoteDetailAndTheArticle() = runBlocking {
        val sharing = koin.get<SharingViewModel>()
        val appLinks = koin.get<AppLinkViewModel>()
        // The three parts of the stock key are joined with underscores in the link path:
        // "CH0012032048", "4", "CHF" becomes CH0012032048_4_CHF.
        val quoteLink = sharing.getFullquoteShareLink(StockKeyItem("CH0012032048", "4", "CHF"))
        val newsLink = sharing.getNewsShareLink("123456", NewsSectionItem.DAILY_TOP_NEWS)
        assertEquals("https://mivetix.example/fullquote/CH0012032048_4_CHF", quoteLink)
        assertTrue(sharing.hasNewsShareSection(NewsSectionItem.DAILY_TOP_NEWS).first())

        appLinks.destinationChanged(true) // the main screens are shown, the start gates passed
        // The path of the quote link is passed on unchanged as the STOCK_KEY query value.
        assertEquals("mivetix://quoteDetail?STOCK_KEY=CH0012032048_4_CHF", appLinks.handleAppLink(quoteLink).first())
        val article = appLinks.handleAppLink(newsLink).first()
        // Only the start of the news route and its trailing SECTION are pinned; whatever lies
        // between them is not checked.
        assertTrue(article, article.startsWith("mivetix://newsContent?NEWS_ID=123456&STANDALONE=true&"))
        assertTrue(article, article.endsWith("SECTION=DAILY_TOP_NEWS"))
        assertFalse(appLinks.shouldOpenAppLinkOnBrowser(quoteLink))
    }

    @Test
    fun otherWebLinksGoToTheBrowserAndAreReported() = runBlocking {
        val appLinks = koin.get<AppLinkViewModel>()
        val link = "https://mivetix.example/careers"
        assertTrue(appLinks.shouldOpenAppLinkOnBrowser(link))
        // toList() waits for the flow to complete, and withTimeout fails the test if it never
        // does; an empty list means the link has no in-app destination.
        assertEquals(emptyList<String>(), withTimeout(5_000) { appLinks.handleAppLink(link).toList() })
        // The unmatched link is reported as a Crashlytics log line, read back here as the latest
        // entry.
        assertEquals("App link without destination: $link", FirebaseCrashlytics.getInstance().logs.last())
    }

    @Test
    fun aQuoteLinkOpensTheQuoteDetailOnceTheStartGatesArePassed() {
        val link = Uri.parse("https://mivetix.example/fullquote/CH0012032048_4_CHF")
        // The intent names MainActivity explicitly and carries the link as its data; the three
        // clicks that follow pass the start gates in the order they appear.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext<Application>(), MainActivity::class.java))
        click("Accept")
        click("Get started")
        click("Allow tracking")
        waitFor("Bid / Ask")
        // The quote name can show on more than one node, so only the first match is asserted.
        compose.onAllNodesWithText("Roche GS")[0].assertExists()
    }

    @Test
    fun aNewsLinkFromAnotherAppOpensTheArticleUnderThePlainNewsTitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mivetix.example/news/daily_top_news/840001"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // CATEGORY_BROWSABLE makes the intent look like one sent from another app; resolving it
        // checks that the manifest routes this https link to MainActivity.
        val target = app.packageManager.resolveActivity(link, 0)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, target)
        // target is non-null here because the assert above would otherwise have failed.
        ActivityScenario.launch<MainActivity>(link.setClassName(app, target!!))
        click("Accept")
        click("Get started")
        click("Allow tracking")
        waitFor("Daily top news: central banks in focus")
        // No node may still show the unreplaced {QUOTE_NAME} placeholder in the article's title.
        assertEquals(0, compose.onAllNodes(hasText("{QUOTE_NAME}", substring = true)).fetchSemanticsNodes().size)
    }
}
