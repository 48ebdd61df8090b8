package com.mivetix.android.framework.market

import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mivetix.android.MainActivity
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

    @get:Rule(order = 0)

    val drainMainLooper = DrainMainLooper()


    @get:Rule(order = 1)
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            val koin = GlobalContext.get()
            koin.get<TermsAndConditionsUseCases>().setTermsAndConditionsStatus(true).collect()
            koin.get<WhatsNewUseCases>().dismissWhatsNew()
            koin.get<ConsentManagementUseCases>().setTrackingConsent(TrackingTypeEntity.NECESSARY_TRACKING).collect()
        }
    }).around(compose)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun marketTabShowsTheSharesOfTheFakeData() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lonza Group N").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Lonza Group N").assertIsDisplayed()
        compose.onNodeWithText("538.40", substring = true, useUnmergedTree = true).assertExists()
    }

    @Test
    fun listRowOpensTheQuoteDetail() {
        waitForText("Lonza Group N")
        compose.onNodeWithText("Lonza Group N").performClick()
        waitForText("Bid / Ask")
        compose.onNodeWithText("Trade it").assertExists()
        compose.onNodeWithText("1 year").assertExists()
        // The quote's news, below the chart.
        waitForText("Nestlé confirms its outlook", substring = true)
    }

    @Test
    fun searchMapOfTheQuoteListsItsDerivatives() {
        waitForText("Lonza Group N")
        compose.onNodeWithText("Lonza Group N").performClick()
        waitForText("Show more")
        compose.onNodeWithText("Show more").performClick()
        waitForText("248 results")
        compose.onNodeWithText("248 results").performClick()
        waitForText("Call Warrant Nestlé N", substring = true)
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

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
