/*
 * Launches MainActivity under Robolectric at a fixed phone screen size and drives it through
 * Compose semantics, from the bottom bar's Account entry into each section and back. Work off the
 * main thread takes real time, so pump advances the main looper and the compose clock together.
 * waitForText, clickWhenShown and waitForView poll with short real sleeps for up to 50 rounds,
 * then fail. Most tests first log in through logInAsTheLoginDialogDoes; the last one checks that
 * without it the Account entry shows the login form.
 */
package com.mivetix.android.framework.accountV2

import android.os.Looper
import android.view.View
import com.mivetix.android.host.viewShown
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.github.mikephil.charting.charts.CombinedChart
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.TestLogin
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * From the app's start: the bottom bar's Account entry asks for login first; once logged in it
 * shows the overview, and its shortcuts open the sections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountTabStartTest {
    /**
     * Order 1 makes the compose rule the inner one. Its teardown therefore runs first, and the
     * looper-draining rule runs after it.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Runs what the compose rule's teardown queues on Compose's process-wide AndroidUiDispatcher. */
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() { override fun after() = ShadowLooper.idleMainLooper() }

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /** Lets the main looper and the compose clock run on, as time passes on a device. */
    private fun pump(times: Int = 10) = repeat(times) {
        // Each round lets 200 ms of looper time pass and moves the compose clock by the same 200
        // ms. The default of ten rounds thus equals two seconds of device time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        compose.mainClock.advanceTimeBy(200)
    }

    /**
     * Gathers the text of every semantics node under every root, walking one level at a time until
     * a level has no children. The result serves as the failure message.
     */
    private fun screenTexts() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    }.toString()

    private fun waitForText(text: String) {
        // Runs up to 50 rounds of one pump plus a 100 ms real sleep, which is about 5 s of sleep
        // and 10 s of looper time. After that, assertExists fails with the screen's texts.
        repeat(50) {
            if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            pump(1).also { Thread.sleep(100) }
        }
        compose.onNodeWithText(text).assertExists(screenTexts())
    }

    private fun clickWhenShown(name: String) {
        // Matches a clickable node by its text or by its content description, so icon-only buttons
        // are found too.
        val node = hasClickAction() and (hasText(name) or hasContentDescription(name))
        repeat(50) {
            if (compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty()) {
                // Invokes the first match's OnClick semantics action directly rather than
                // injecting a touch.
                compose.onAllNodes(node).onFirst().performSemanticsAction(SemanticsActions.OnClick)
                return
            }
            // what comes off the main thread (the start route with the bottom bar) takes real time
            pump(1).also { Thread.sleep(100) }
        }
        // Reached only after 50 rounds without a match, so the failure names the matcher.
        compose.onAllNodes(node).onFirst().assertExists()
    }

    @Test
    fun loggedInTheAccountTabShowsTheOverviewAndOpensEachSection() {
        // the session the login dialog leaves, then the app's start
        logInAsTheLoginDialogDoes()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        // Waits for a text of the overview. The same text is checked again after each back press
        // to confirm the return.
        waitForText("CH93 0076 2011 6238 5295 7")
        waitForText("Total")
        // Each pair holds the shortcuts to click in order and a text expected on the section
        // reached. After each pair, back returns to the overview before the next one.
        listOf(
            listOf("Cash") to "Cash per currency",
            listOf("Open orders") to "20 × NESN",
            listOf("Transactions") to "20 × Nestlé SA",
            listOf("Assets") to "40 × NESN",
            listOf("Assets", "Lending") to "Securities lending",
            listOf("Cryptocurrencies") to "0.03250000 × BTC",
            listOf("Cryptocurrencies", "Orders") to "Delete order",
            listOf("Documents") to "Stock exchange statement",
            listOf("Offers") to "Flash trading week",
        ).forEach { (path, shown) ->
            path.forEach(::clickWhenShown)
            waitForText(shown)
            // Back goes through the activity's OnBackPressedDispatcher, the same path a system
            // back press takes.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("CH93 0076 2011 6238 5295 7")
        }
        // Cash, then the currency exchange form and its rate
        clickWhenShown("Cash")
        clickWhenShown("Exchange currencies")
        waitForText("Check exchange rates")
        // the amount field (the search bar's field is the other editable one)
        compose.onAllNodes(hasSetTextAction() and !hasText("Search for products")).onFirst().performTextInput("1000")
        clickWhenShown("Check exchange rates")
        // The rate result must show the buying side and the currency pair.
        waitForText("Buying CHF")
        waitForText("Rate: CHF/EUR")
    }

    @Test
    fun theLoanShortcutOpensTheLombardLoanAndItsLimitIsChanged() {
        logInAsTheLoginDialogDoes()
        ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        // The shortcut opens the limit form. Continue sends the change, and the confirmation text
        // must then appear.
        clickWhenShown("Lombard loan")
        waitForText("Maximum pledge value")
        clickWhenShown("Continue")
        waitForText("Your request to modify the Lombard loan limit has been received. It will be processed within 2 working days.")
    }

    @Test
    fun turnedToLandscapeThePositionsShowAsATable() {
        logInAsTheLoginDialogDoes()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        clickWhenShown("Assets")
        waitForText("40 × NESN")
        // the device is turned: the positions follow the device orientation
        RuntimeEnvironment.setQualifiers("+land")
        // Recreating the activity applies the landscape qualifier.
        scenario.recreate()
        // the table's row headers are the symbols
        waitForText("UBSG")
    }

    private fun waitForView(what: String, predicate: (View) -> Boolean) {
        // Polls the same way as waitForText but over Android views, for content outside the
        // Compose semantics. It throws once 50 rounds have passed.
        repeat(50) { if (viewShown(predicate)) return else pump(1).also { Thread.sleep(100) } }
        throw AssertionError("no $what shown")
    }

    @Test
    fun theOverdueKycPromptShowsAboveTheOverviewAndItsButtonsWork() {
        logInAsTheLoginDialogDoes()
        ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        // the fake KYC deadline is overdue
        waitForText("Your account is restricted until you answer the questions.")
        // The prompt's title must be displayed, not merely present in the tree.
        compose.onNodeWithText("KYC level 2").assertIsDisplayed()
        clickWhenShown("Answer now")
        // Robolectric records the activity Answer now started, and nextStartedActivity takes it
        // from that queue.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://mivetix.example/kycl2-form", opened?.dataString)
        clickWhenShown("Later")
        // Later dismisses the prompt. pump lets the dismissal settle before the title is checked
        // as gone and the overview as still shown.
        pump()
        compose.onNodeWithText("KYC level 2").assertDoesNotExist()
        compose.onNodeWithText("CH93 0076 2011 6238 5295 7").assertIsDisplayed()
    }

    @Test
    fun anOfferShowsItsTextFormatted() {
        logInAsTheLoginDialogDoes()
        ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        clickWhenShown("Offers")
        clickWhenShown("Flash trading week")
        // HTML texts are TextViews, outside the Compose semantics
        waitForView("offer text") { it is TextView && it.text.startsWith("Catch a free Nestlé share") }
    }

    @Test
    fun turnedToLandscapeTheOverviewShowsTheHistoryChart() {
        logInAsTheLoginDialogDoes()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        waitForText("CH93 0076 2011 6238 5295 7")
        RuntimeEnvironment.setQualifiers("+land")
        scenario.recreate()
        // securities and cash, each a line of the history
        var chart: CombinedChart? = null
        // Polls for a laid-out CombinedChart whose line data holds two data sets, and keeps it for
        // the checks below.
        waitForView("history chart") { view ->
            (view as? CombinedChart)?.takeIf { it.data?.lineData?.dataSetCount == 2 && it.width > 0 }?.also { chart = it } != null
        }
        val shown = chart!!
        // the x axis names the days (the fake history starts on 2 December 2024), the points carry
        // no value labels, and no description shows
        val first = shown.data.lineData.getDataSetByIndex(0).getEntryForIndex(0)
        // The first point's axis label is compared with a fixed instant formatted as day and short
        // month in the default locale. The formatter must therefore map that point's x value to
        // the same day.
        assertEquals(SimpleDateFormat("d MMM", Locale.getDefault()).format(Date(1733097600000L)), shown.xAxis.valueFormatter.getAxisLabel(first.x, shown.xAxis))
        // No data set may draw value labels, and the next check requires the chart description to
        // be off.
        assertFalse(shown.data.lineData.dataSets.any { it.isDrawValuesEnabled })
        assertFalse(shown.description.isEnabled)
    }

    @Test
    fun theAccountEntryAsksForLoginFirst() {
        // With no login beforehand, the Account entry must lead to the login form.
        ActivityScenario.launch(MainActivity::class.java)
        clickWhenShown("Account")
        compose.waitForIdle()
        compose.onNodeWithText("Username").assertIsDisplayed()
        compose.onNodeWithText("Password").assertIsDisplayed()
        compose.onNodeWithText("Login").assertIsDisplayed()
    }
}
