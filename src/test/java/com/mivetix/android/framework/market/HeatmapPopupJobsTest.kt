/*
 * Renders HeatmapQuotePopup on its own for the first SMI quote returned by the Koin-wired
 * QuotesListUseCases. Its two callbacks record into local variables: a click on the quote's name
 * must report the quote's key, and a click on OK must request dismissal. DrainMainLooper is the
 * outermost rule. Inside it, a chain registers ComponentActivity with the package manager before
 * the compose rule starts.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.host.DrainMainLooper
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.heatmap.ui.HeatmapQuotePopup
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The popup a heatmap tile opens: the quote's row (opens the quote) and its chart; OK closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HeatmapPopupJobsTest {
    /**
     * This is not annotated as a rule. It runs only as the inner rule of chain, so it starts after
     * the activity is registered.
     */
    private val compose = createComposeRule()

    /** The test host's activity (androidx ComponentActivity), which the app's manifest does not name. */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * outerRule runs first and around runs inside it, which gives the ordering that lets the
     * compose rule launch ComponentActivity.
     */
    @get:Rule(order = 1)
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun quotePopupOpensTheQuoteAndCloses() {
        val entity = runBlocking {
            GlobalContext.get().get<QuotesListUseCases>().getQuotes(QuotesListTypeEntity.SMI).first().getOrThrow().first()
        }
        val quote = QuoteItem.fromEntity(entity)
        val opened = mutableListOf<String>()
        var dismissed = false
        compose.setContent {
            SQTheme {
                HeatmapQuotePopup(quote = quote, onQuoteClicked = { opened += it.key }, onDismissRequest = { dismissed = true })
            }
        }
        // Waits up to 5 s for the name to appear, because performClick on onNodeWithText fails if
        // no node matches yet.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Nestlé N").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Nestlé N").performClick()
        // The expected key is the one the other market tests use for Nestlé N, so the first SMI
        // quote must be Nestlé.
        assertEquals(listOf("CH0038863350_4_CHF"), opened)
        compose.onNodeWithText("OK").performClick()
        assertTrue(dismissed)
    }
}
