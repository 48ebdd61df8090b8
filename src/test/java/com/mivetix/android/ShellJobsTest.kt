/*
 * Drives MainActivity, a service and the quotes widget through Robolectric to check the start
 * gates, tracking consent, the rating prompt after logins, the profile banner, blocking by the
 * app-id answer, the bottom bar, deep links, dynamic shortcuts, clearing on task removal and the
 * widget's configuration. Tests that need the tabs first pass the three start gates and then act
 * on the screen through text and content description. Data loaded off the main thread is awaited
 * by polling in real time while the main looper runs. Tests that change BackendStandIn's answers
 * or Koin definitions do so before the activity is launched.
 */
package com.mivetix.android

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.host.BackendStandIn
import com.mivetix.android.widget.QuotesWidget
import com.mivetix.android.widget.presentation.QuotesWidgetActivity
import com.mivetix.android.framework.login.TestLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.appId.data.AppIdRepository
import com.mivetix.android.framework.appId.domain.AppIdRepositoryInterface
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptUseCases
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import com.mivetix.android.framework.rescueMode.data.RescueModeRepository
import com.mivetix.android.framework.rescueMode.domain.RescueModeRepositoryInterface
import kotlinx.coroutines.runBlocking
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import pro.piwik.sdk.Piwik
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The app's shell: start gates, bottom bar, profile, deep links, shortcuts, recents, widget. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShellJobsTest {
    /**
     * Order 0 makes DrainMainLooper the outer rule around the compose rule.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * The rule launches nothing; each test launches its own activity, and the rule acts on
     * whatever composition is showing.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // Resets TestLogin, then stops the global Koin, so the next test's application can start a
        // new one.
        TestLogin.reset()
        stopKoin()
    }

    /**
     * The default is a plain explicit start; the deep-link tests pass a VIEW intent with a URI
     * that is aimed at the same activity.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) =
        ActivityScenario.launch<MainActivity>(intent)

    /**
     * By default the text must match whole; substring also lets part of a longer text match, such
     * as a symbol within a row.
     */
    private fun waitFor(text: String, substring: Boolean = false) = waitFor(hasText(text, substring))

    /** Waits in real time, letting the main looper run, for data loaded off the main thread. */
    private fun waitFor(matcher: SemanticsMatcher) {
        // At most 100 rounds of a 100 ms sleep and an idle compose, about ten seconds in all;
        // return leaves at the first match.
        repeat(100) {
            if (compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(100)
            compose.waitForIdle()
        }
        throw AssertionError("nothing on screen matches ${matcher.description}")
    }

    private fun click(text: String) {
        waitFor(text)
        // onNodeWithText needs exactly one node with this exact text, so the click fails if a
        // second node matches.
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * The start gates of a first launch: terms, what's new, tracking consent; then the market list,
     * once the start route has become the root (emitted off the main thread): a screen opened before
     * it would be replaced by the root's graph.
     */
    private fun passStartGates(consent: String = "Allow tracking") {
        click("Accept")
        click("Get started")
        // [consent] picks which tracking choice is tapped at the third gate.
        click(consent)
        waitFor("LONN", substring = true)
    }

    /**
     * Counts the hits the Piwik instance holds at the moment it is read; the tests compare one
     * reading taken before an action with one taken after it.
     */
    private val trackedHits get() = Piwik.getInstance(app).trackedHits.size

    @Test
    fun firstStartPassesTheGatesToTheMarketTab() {
        // Read before launch, so screens tracked on the way through the gates raise the count.
        val hits = trackedHits
        launch()
        passStartGates()
        compose.onNodeWithText("Search for products").assertExists()
        assertTrue("screens are tracked with the consent", trackedHits > hits)
    }

    @Test
    fun withEssentialTrackingOnlyNoScreenIsTracked() {
        launch()
        passStartGates(consent = "Essential tracking only")
        // Read after the gates, so only the Inspiration screen could add a hit; an equal count
        // shows that it added none.
        val hits = trackedHits
        click("Inspiration")
        waitFor("Themes trading")
        assertEquals(hits, trackedHits)
    }

    @Test
    fun theThirdLoginBringsUpTheRatingPromptOnce() {
        launch()
        passStartGates()
        // two logins of earlier days, the third through the login dialog (on a device without biometrics)
        val ratingPrompt = GlobalContext.get().get<RatingPromptUseCases>()
        // Two LOGIN events are recorded directly through the rating use cases, blocking until they
        // are stored, so the login through the dialog is the third.
        runBlocking { repeat(2) { ratingPrompt.recordEvent(RatingPromptEventEntity.LOGIN) } }
        // Biometrics are off before Account is tapped, so the username and password fields show.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        click("Account")
        click("OK")
        compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput(TestLogin.USERNAME)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(TestLogin.PASSWORD)
        compose.onNode(hasText("Login") and hasClickAction()).performClick()
        // Selects the dialogs Robolectric has recorded as shown whose AppCompat alert title reads
        // "Overall rating".
        fun prompts() = ShadowDialog.getShownDialogs().filter { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == "Overall rating" }
        // the fake login's delays run on the main looper's clock
        repeat(150) { if (prompts().isEmpty()) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)); Thread.sleep(20); compose.waitForIdle() } }
        // The loop above runs up to 150 rounds, each moving the looper clock 100 ms (15 s in all)
        // with a 20 ms real sleep, and does nothing once a prompt has appeared. These ten rounds
        // add one more second of looper time, so a second prompt would have time to show before
        // the count is checked to be exactly one.
        repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)); compose.waitForIdle() }
        assertEquals(1, prompts().size)
    }

    @Test
    fun theProfileShowsTheGlobalCommunicationsBanner() {
        launch()
        passStartGates()
        // Both the test login and the profile use cases are logged in before the profile is
        // opened.
        TestLogin.logIn()
        GlobalContext.get().get<ProfileUseCases>().logIn()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitFor("2 messages available")
    }

    @Test
    fun theBackendStandInsLaunchMessageBlocksTheAppAndItsRescueBannerShows() {
        BackendStandIn.ensureRunning()
        // Loaded after the app's graph, these factories replace the definitions for the two
        // repository interfaces and build them from the dependencies qualified realEnv.
        loadKoinModules(module {
            factory<AppIdRepositoryInterface> { AppIdRepository(get(named("realEnv")), get(named("realEnv"))) }
            factory<RescueModeRepositoryInterface> { RescueModeRepository(get(named("realEnv")), get(named("realEnv"))) }
        })
        // The app-id answer blocks the app with a message and the rescue-mode answer turns the
        // message mode on; both are set before launch, so the first requests get them.
        BackendStandIn.put("app-id", """{"blocked": true, "msg": "Please update the app."}""")
        BackendStandIn.put("rescue-mode", """{"isMessageModeEnabled": true}""")
        try {
            val scenario = launch()
            waitFor("Some services are temporarily unavailable", substring = true)
            waitFor("Please update the app.")
            // Tapping OK on the blocking message must leave the activity finishing.
            compose.onNodeWithText("OK").performClick()
            compose.waitForIdle()
            scenario.onActivity { assertTrue("a blocked app closes", it.isFinishing) }
        } finally {
            // The answers are reset even when an assertion fails, because BackendStandIn keeps
            // serving them to the tests that run after this one.
            BackendStandIn.put("app-id", "{}")
            BackendStandIn.put("rescue-mode", "{}")
        }
    }

    @Test
    fun bottomBarAndProfileIconOpenTheirScreens() {
        launch()
        passStartGates()
        click("Inspiration")
        waitFor("Themes trading")
        // the account asks for the login first
        click("Account")
        waitFor("Username")
        // The login is dismissed through its Close control before the profile icon is tapped.
        compose.onNodeWithContentDescription("Close").performClick()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitFor("Switch theme")
        compose.onNodeWithText("Contact customer care").assertExists()
    }

    @Test
    fun searchDeepLinkOpensTheSearch() {
        // A VIEW intent with the search URI, aimed at MainActivity; no start gate is passed before
        // the search has to show.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("mivetix://search"), app, MainActivity::class.java))
        waitFor("Recent searches")
    }

    @Test
    fun newsDeepLinkWithoutSectionOpensTheGlobalArticle() {
        // The URI gives only NEWS_ID and STANDALONE, with no section, and the article's title must
        // show.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("mivetix://newsContent?NEWS_ID=810001&STANDALONE=true"), app, MainActivity::class.java))
        waitFor("Nestlé confirms its outlook for organic growth")
    }

    @Test
    fun startRegistersTheAccountAndSearchShortcuts() {
        launch()
        compose.waitForIdle()
        // Maps the id of each dynamic shortcut to its intent's data URI; a missing id gives null,
        // which fails the matching assertion.
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app).associate { it.id to it.intent.data.toString() }
        assertEquals("mivetix://account/overview", shortcuts["account"])
        assertEquals("mivetix://search", shortcuts["search"])
    }

    @Test
    fun swipingTheAppAwayClearsTheCredentialsUnlessBiometric() {
        launch()
        val koin = GlobalContext.get()
        val secrets = koin.get<SecretsStorage>()
        // A known m2 value shows whether task removal wiped it.
        secrets.m2 = "m2-secret"
        koin.get<CredentialsStorage>().persistenceType = LoginPersistenceTypeEntity.WITH_BIOMETRICS
        // A new service is built and its onTaskRemoved is called directly with a null intent; with
        // biometric persistence the secret stays.
        Robolectric.buildService(OnClearFromRecentService::class.java).create().get().onTaskRemoved(null)
        assertEquals("m2-secret", secrets.m2)

        koin.get<CredentialsStorage>().persistenceType = LoginPersistenceTypeEntity.NONE
        Robolectric.buildService(OnClearFromRecentService::class.java).create().get().onTaskRemoved(null)
        // With persistence set to NONE, the same call leaves m2 empty.
        assertEquals("", secrets.m2)
    }

    @Test
    fun widgetIsConfiguredAndShowsItsQuotesFromTheBackend() {
        BackendStandIn.ensureRunning()
        val manager = AppWidgetManager.getInstance(app)
        // Robolectric creates a QuotesWidget with its layout and returns its id, which the
        // configuration activity reads from the extra.
        val widgetId = shadowOf(manager).createWidget(QuotesWidget::class.java, R.layout.widget)
        val intent = Intent(app, QuotesWidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        ActivityScenario.launch<QuotesWidgetActivity>(intent)
        // Clicks the second clickable node of the configuration screen.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // the first quote of the favourites (a price such as "96.52 CHF"); earlier tests may have changed the list
        val quoteRow = hasClickAction() and SemanticsMatcher("a quote row") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d\\S*\\s?[A-Z]{3}\\b").containsMatchIn(it.text) }
        }
        // quoteRow matches a clickable node with a digit, then non-spaces, an optional space and
        // three capitals ending at a word boundary: "96.52 CHF" fits, while "CHF" alone does not.
        waitFor(quoteRow)
        compose.onAllNodes(quoteRow)[0].performClick()
        click("Add")
        // Polls up to 50 times, running the main looper and then reading the quote_last_1 view
        // from the widget's views; because repeat is inline, return ends the test at the first
        // non-empty text.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            val last = shadowOf(manager).getViewFor(widgetId)?.findViewById<TextView>(R.id.quote_last_1)?.text
            if (!last.isNullOrEmpty()) return
            Thread.sleep(100)
        }
        error("the widget shows no quote")
    }
}
