/*
 * Puts each inspiration screen directly into MainActivity under SQTheme, taps the trade button
 * next to a named quote and checks the quote key the screen passes to its trade callback.
 * tradeFrom replaces the activity's content, waits for the button, clicks it and returns the key
 * the callback captured. The main-looper rule runs outside the Compose activity rule. tearDown
 * clears the framework singleton's callbacks and stops Koin.
 */
package com.mivetix.android.framework.inspiration

import com.mivetix.android.host.DrainMainLooper
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.PFPromotion
import com.mivetix.android.framework.themesTrading.detail.presentation.ThemeTradingDetail
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Trading from the inspiration screens (fake environment): each screen's trade button hands its
 * quote to the order mask's route (SQNavHostInspirationContent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InspirationTradeScreensTest {

    /**
     * Order 0 makes this the outer rule, so it wraps the activity rule's setup and teardown.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        // the activity's framework callbacks outlive it in the Mivetix singleton
        Mivetix.getInstance().callbacks = null
        stopKoin()
    }

    /** The trade button of the quote row that shows [name]. */
    private fun tradeButton(name: String) = hasClickAction() and
        /**
         * The row's icon child has an empty content description; matching it together with a
         * sibling that holds the name picks that row's button.
         */
        hasAnyChild(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))) and
        hasAnySibling(hasText(name))

    /** Shows [screen] and taps the trade button of the row of [name]; the quote it hands on. */
    private fun tradeFrom(name: String, screen: @Composable (onTrade: (String) -> Unit) -> Unit): String? {
        var traded: String? = null
        // setContent must run on the UI thread; the lambda given to the screen stores the key it
        // hands on.
        compose.runOnUiThread { compose.activity.setContent { SQTheme { screen { traded = it } } } }
        try {
            compose.waitUntil(20_000) {
                // The unmerged tree is needed because a clickable node merges its children's
                // semantics, which hides the icon child in the merged tree.
                compose.onAllNodes(tradeButton(name), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            // On timeout the whole semantics tree is printed to show what the screen does display,
            // then the failure is rethrown.
            println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
            throw e
        }
        val button = compose.onAllNodes(tradeButton(name), useUnmergedTree = true)[0]
        // performScrollTo throws when the button has no scrollable ancestor, so its failure is
        // ignored.
        runCatching { button.performScrollTo() }
        button.performClick()
        // Waiting for idle lets the click's callback run before traded is read.
        compose.waitForIdle()
        return traded
    }

    @Test
    fun theTrendRadarAThemeAndAPromotionEachTradeTheirQuotes() {
        // Different screens can hand on the same quote key: here the trend radar row, and later
        // the promotion.
        assertEquals("CH0038863350_4_CHF", tradeFrom("Nestlé N") { onTrade ->
            TrendRadarTab(onQuoteClick = {}, onTradeClick = { onTrade(it.key) })
        })
        assertEquals("CH0012005267_4_CHF", tradeFrom("Novartis N") { onTrade ->
            ThemeTradingDetail(themeId = "T-HEALTH-01", navController = rememberNavController(), onQuoteClick = {}, onTradeClick = { onTrade(it.key) })
        })
        assertEquals("CH0038863350_4_CHF", tradeFrom("Nestlé N") { onTrade ->
            PFPromotion(promotionId = 101L, promotionTitle = "Swiss blue chips at 9 CHF", onQuoteClick = {}, onTradeClick = { onTrade(it.key) })
        })
    }
}
