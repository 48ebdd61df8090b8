/*
 * Drives the trading screens inside MainActivity on the fake environment. The first test logs in,
 * replaces the activity's content with a local switch from TradingMask to TradingConfirmation, and
 * walks disclaimer, quantity, Buy, Place order and OK until onOrderPlaced sets a flag. The second
 * shows TradeDisclaimerFragment, recreates the activity and expects the dialog to be gone.
 * tearDown clears the Mivetix callbacks before stopping Koin.
 */
package com.mivetix.android.framework.trading

import com.mivetix.android.host.DrainMainLooper
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.model.Disclaimer
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmation
import com.mivetix.android.framework.trading.fragment.TradeDisclaimerFragment
import com.mivetix.android.framework.trading.mask.presentation.TradingMask
import com.mivetix.android.framework.view.DisclaimerView
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order flow on screen in the fake environment: the mask opened from a news item, its
 * disclaimer, the Trading.Confirmation screen and the acknowledgment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TradingScreensTest {

    /**
     * Order 0 makes this the outer rule around the activity rule below.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * The rule launches MainActivity before each test; both tests then work on compose.activity.
     */
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        // the activity's framework callbacks outlive it in the Mivetix singleton
        com.mivetix.android.framework.Mivetix.getInstance().callbacks = null
        stopKoin()
    }

    /**
     * On timeout it prints the unmerged semantics tree, which shows children that merged nodes
     * would hide, and then rethrows. By default the text must match exactly.
     */
    private fun waitForText(text: String, substring: Boolean = false) = try {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        throw e
    }

    /**
     * Set by onOrderPlaced on the UI thread and polled at the end of the first test. JUnit creates
     * a new test instance for each test, so it starts false.
     */
    private var orderPlaced = false

    @Test
    fun aLoggedInClientPlacesAnOrderFromTheMaskThroughTheConfirmationScreen() {
        // No grid card or OTP is passed, so the fake login must finish without a level 3
        // challenge.
        logInAsTheLoginDialogDoes(GlobalContext.get().get(), GlobalContext.get().get(), "demo", "demo1234")
        // the app's activity showing the two trading destinations as the main graph joins them: the mask's action button
        // leads to the confirmation
        compose.runOnUiThread { compose.activity.setContent {
            SQTheme {
                // remember keeps the flag across recompositions. Setting it swaps TradingMask out
                // of composition for the confirmation.
                var confirming by remember { mutableStateOf(false) }
                if (!confirming) {
                    TradingMask(
                        stockKey = "CH0038863350_4_CHF", source = TradeSource.NEWS, orderId = null,
                        onActionButtonClick = { confirming = true }, onBackClick = {}, onChartClick = { _, _ -> }, onCancelTrade = {},
                    )
                } else {
                    TradingConfirmation(isCrypto = false, onBackClick = {}, onOrderPlaced = { orderPlaced = true })
                }
            }
        } }

        // the disclaimer: its required box, then Accept
        waitForText("Accept")
        // onNode fails unless exactly one toggleable node is on screen.
        compose.onNode(isToggleable()).performClick()
        compose.onNode(hasText("Accept") and hasClickAction()).performClick()

        waitForText("Quantity")
        // The first text field is taken as quantity. performTextInput appends, which assumes the
        // field starts empty.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("10")
        // performScrollTo brings Buy into view first, since the mask can extend below the
        // configured screen height.
        compose.onNode(hasText("Buy") and hasClickAction()).performScrollTo().performClick()

        try {
            // Matches only a clickable "Place order", so a plain text node with the same words
            // does not end the wait.
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("Place order") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
            throw e
        }
        compose.onNode(hasText("Place order") and hasClickAction()).performScrollTo().performClick()
        // the acknowledgment's dialog (its message is HTML in a text view); OK leaves the flow
        waitForText("OK")
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        // The flag proves onOrderPlaced fired once OK was pressed, not just that the dialog
        // closed.
        compose.waitUntil(10_000) { orderPlaced }
    }

    @Test
    fun theTradeDisclaimerDialogRecreatedOnRotationWithoutItsDisclaimerCloses() {
        val listener = object : DisclaimerView.DisclaimerEventListener {
            override fun onDisclaimerAccepted(acceptDisclaimerParam: String?, userInputs: Map<String, String?>) = Unit
            override fun onDisclaimerRefused() = Unit
        }
        compose.runOnUiThread {
            // The disclaimer carries only its two button labels.
            TradeDisclaimerFragment.newInstance(Disclaimer(cancelButton = "Cancel", okButton = "Accept"), listener)
                .show(compose.activity.supportFragmentManager, "disclaimer")
        }
        compose.waitForIdle()
        assertNotNull(compose.activity.supportFragmentManager.findFragmentByTag("disclaimer"))

        // recreate builds a new activity and fragment manager. The lookup must find no
        // "disclaimer" fragment there, meaning the restored dialog did not stay.
        compose.activityRule.scenario.recreate()
        compose.waitForIdle()
        assertNull(compose.activity.supportFragmentManager.findFragmentByTag("disclaimer"))
    }
}
