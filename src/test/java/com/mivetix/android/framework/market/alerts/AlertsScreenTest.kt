/*
 * Starts MainActivity under a Compose test rule on a fixed 411 x 891 dp screen, logs in through
 * TestLogin, then moves to Market and Alerts by clicking text nodes. It checks that price alerts
 * show and, after the news pill is clicked, news alerts too. Each click waits first, through
 * waitFor, until the text is present in the semantics tree.
 */
package com.mivetix.android.framework.market.alerts

import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.market.alerts.ui.model.AlertsPillItem
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Market › Alerts on screen, from the app's start, after the app's login (fake environment). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AlertsScreenTest {
    /**
     * Order 0 makes this the outer rule, applied around the Compose rule.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /**
     * Matches on a substring and fails with a timeout after 20 s if no node ever shows the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theLoggedInUserSeesItsPriceAndNewsAlerts() {
        compose.waitForIdle()
        // Called before logIn, so the login already finds no biometric hardware.
        useADeviceWithoutBiometrics()
        TestLogin.logIn()
        waitFor("Market")
        compose.onNodeWithText("Market").performClick()
        // the Alerts tab is there for a logged-in user
        waitFor("Alerts")
        compose.onNodeWithText("Alerts").performClick()
        waitFor("Nestlé N")
        compose.onNodeWithText("UBS Group N", substring = true).assertExists()
        // The pill's label is looked up from the activity's resources through labelRes instead of
        // being written into the test.
        compose.onNodeWithText(compose.activity.getString(AlertsPillItem.NEWS_ALERTS.labelRes)).performClick()
        waitFor("Nestlé news")
        compose.onNodeWithText("Pharma Sektor", substring = true).assertExists()
    }
}
