package com.mivetix.android.framework.inspiration

import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.accountV2.logInAsTheLoginDialogDoes
import com.mivetix.android.framework.advisory.root.data.dataSource.AdvisoryFakeStore
import com.mivetix.android.framework.login.TestLogin
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Inspiration tab from the app's start (fake environment): its tabs and the investment themes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InspirationTabScreensTest {

    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        // the activity's framework callbacks outlive it in the Mivetix singleton
        TestLogin.reset()
        AdvisoryFakeStore.hasOptedIn.value = false
        stopKoin()
    }

    private fun waitForText(text: String) = try {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        throw e
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().let { check(it.isNotEmpty()) { "no button $text" } }
        val node = compose.onAllNodes(hasText(text) and hasClickAction())[0]
        // tabs may sit beyond the edge of their scrollable row
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    @Test
    fun theInspirationTabListsTheInvestmentThemes() {
        click("Inspiration")
        // the tab's bank requests (advisory eligibility) bring up the login dialog when it is not
        // logged in, as soon as one of them goes out: then the client fills it in
        compose.waitUntil(20_000) { shows("Username") || shows("Swiss Healthcare Leaders") }
        if (shows("Username")) {
            compose.onNode(hasSetTextAction() and hasAnyChild(hasText("Username")), useUnmergedTree = true).performTextInput("demo")
            compose.onNode(hasSetTextAction() and hasAnyChild(hasText("Password")), useUnmergedTree = true).performTextInput("demo1234")
            click("Login")
        }
        // its first tab lists the investment themes, its second is the trend radar
        waitForText("Trend radar")
        waitForText("Swiss Healthcare Leaders")
        waitForText("Sustainable Switzerland")
    }

    @Test
    fun turnedToLandscapeTheAdvisoryRecommendationsTradeTheirQuotes() {
        // a client who answered the advisory questionnaire before
        AdvisoryFakeStore.hasOptedIn.value = true
        logInAsTheLoginDialogDoes()
        click("Inspiration")
        click("Advisory")
        waitForText("Nestlé N")
        // the device is turned: the recommendations show as a table with trade buttons
        RuntimeEnvironment.setQualifiers("+land")
        compose.activityRule.scenario.recreate()
        waitForText("Trade it")
        // the first row's (NESN) button opens the order mask for that quote
        compose.onAllNodes(hasText("Trade it") and hasClickAction())[0].performClick()
        waitForText("Nestlé N")
        waitForText("Bid")
    }
}
