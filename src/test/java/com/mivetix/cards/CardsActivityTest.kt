/*
 * Drives the cards screens through Compose UI tests under Robolectric, waiting for each step with
 * awaitMain, which runs the main looper until the screen or a view model reaches the expected
 * state. Most tests start CardsActivity on a destination held in the static CardsActivity.navItem.
 * Some start from MainActivity with a test login, tap through the Account tab until the library
 * records the destination there, then launch CardsActivity themselves. Others set navItem directly
 * from a carousel action or a route. The static navItem, the TestLogin state and the global Koin
 * context outlive a test, so they are cleared before or after each one.
 */
package com.mivetix.cards

import com.mivetix.android.host.DrainMainLooper
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import android.widget.TextView
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionDataUi
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.enums.toNavItem
import com.mivetix.cards.presentation.ui.screen.ScreenCardActivation
import com.mivetix.cards.presentation.ui.screen.main.CardCarouselViewModel
import com.mivetix.cards.presentation.ui.screen.main.tutorial.TutorialViewModel
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.data.datasource.RemoteDataSource
import org.koin.core.qualifier.named
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.lifecycle.Lifecycle
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.screen.otp.CardsOtpActivity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.accountV2.root.presentation.cardsTabEntry
import org.koin.androidx.compose.koinViewModel
import com.mivetix.cards.presentation.CardsActivity
import com.mivetix.cards.presentation.CardsLibrary
import com.mivetix.cards.presentation.graph.NavArgItem
import com.mivetix.cards.presentation.graph.NavItem
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.cards.presentation.ui.screen.Screen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Account tab's Cards entry loads the library, and a card action opens CardsActivity on its
 * destination of the cards navigation graph: from the app's start (MainActivity, logged in) in the
 * fake environment, or as the carousel starts it in the real one.
 */
@RunWith(RobolectricTestRunner::class)
class CardsActivityTest {
    /**
     * An empty compose rule starts no activity of its own and reaches the content of whatever
     * activity a test launches with ActivityScenario. It carries no rule annotation, because the
     * chain below wraps it.
     */
    val compose = createEmptyComposeRule()

    /** Declares the plain host activity of the Account tab's composable, which the manifest lacks. */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * The chain runs inside the looper-draining rule (order 0). Its outer statement runs before
     * the compose rule starts, so the activity is already known when a test launches it.
     */
    @get:Rule(order = 1)
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                // Without this entry ActivityScenario cannot resolve a plain ComponentActivity,
                // which the Account-tab test needs. addActivityIfNotPresent leaves an entry that
                // is already there untouched.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * Logging out and stopping Koin lets the next test load the library into a fresh global
     * context.
     */
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /** Waits until a node shows [text]. */
    private fun waitFor(text: String) = assertTrue("no \"$text\" in ${texts()}", awaitMain({ compose.waitForIdle(); shows(text) }) { it })

    /**
     * Every node with any text matches an empty substring. Each node's Text property is a list, so
     * the lists are flattened into plain strings for failure messages and membership checks.
     */
    private fun texts() = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps [text] as a finger does. */
    private fun tap(text: String) {
        // Waiting first means the node exists before the touch is sent, and onFirst picks one when
        // several nodes carry the same text.
        waitFor(text)
        compose.onAllNodes(hasText(text)).onFirst().performTouchInput { click() }
    }

    /** Swipes the pager on, a page at a time, until [shown] holds. */
    private fun swipeUntil(shown: () -> Boolean) {
        // Any node that offers a page-left or page-right semantics action counts as the pager.
        val pager = SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight) or SemanticsMatcher.keyIsDefined(SemanticsActions.PageLeft)
        // Waits until a pager node exists, because the swipe below needs one to act on.
        awaitMain({ compose.waitForIdle(); compose.onAllNodes(pager).fetchSemanticsNodes().size }) { it > 0 }
        // The condition is checked before each swipe, so a match on the current page needs no
        // swipe, and at most nine pages are swiped.
        repeat(9) {
            if (shown()) return
            // onNode expects exactly one pager on screen. The 1.5 s swipe is slow enough to move a
            // single page.
            compose.onNode(pager).performTouchInput { swipeLeft(durationMillis = 1500) }
            compose.waitForIdle()
        }
        // If nine swipes were not enough, the condition still gets the full awaitMain wait before
        // the assertion fails.
        assertTrue(awaitMain({ compose.waitForIdle(); shown() }) { it })
    }

    /**
     * Matches the whole text of a node, not a substring.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The card [id] as the carousel lists it once it has loaded the cards. */
    private fun carouselCard(id: Long): CardItem {
        // The view model is taken from the global Koin context that the library load started.
        val carousel = GlobalContext.get().get<CardCarouselViewModel>()
        carousel.getAllCards()
        // Waits for a non-empty Success list. first throws if no card has this id.
        return awaitMain({ carousel.cardsDataUI.value }) { it is Resource.Success && it.data!!.isNotEmpty() }.data!!.first { it.id == id }
    }

    /**
     * From the app's start, logged in: Account → Cards, then [onCarousel]; CardsActivity must have
     * been started on [route] (the library starts it with the destination in CardsActivity.navItem).
     */
    private fun fromTheCardsTab(route: String, onCarousel: () -> Unit) {
        // navItem is static and may still hold an earlier test's destination, so it is cleared to
        // make the check below see only this run's value.
        CardsActivity.navItem = null
        TestLogin.logIn()
        // use closes the scenario, destroying MainActivity before the test launches CardsActivity.
        ActivityScenario.launch(MainActivity::class.java).use {
            tap("Account")
            tap("Cards")
            onCarousel()
            // awaitMain returns the last value read even when it times out, so on failure the
            // assertion shows which route was actually recorded, or null.
            assertEquals(route, awaitMain({ compose.waitForIdle(); CardsActivity.navItem?.route }) { it == route })
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewCardsActivationBannerOpensItsActivation() {
        fromTheCardsTab(ScreenCardActivation.ActivationInfo.route) {
            // The new card waiting for activation (the fake's card 6), not the replacement card's banner.
            swipeUntil { shows("Activating your card") && !shows("Unlock card") }
            tap("Activating your card")
        }
        // The destination recorded in navItem during the first scenario decides where this
        // CardsActivity opens.
        ActivityScenario.launch(CardsActivity::class.java).use {
            tap("Continue")
            waitFor("Enter the number printed on your new card.")
            // The first text field takes the card's last digits and the second the expiry. These
            // are the values CardsJobsTest's activateACard passes for card 6.
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("1245")
            fields[1].performTextInput("1229")
            tap("Validate")
            waitFor("Card activated")
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDeletedCardDigitMustBeTypedAgainBeforeTheActivationCanBeValidated() {
        fromTheCardsTab(ScreenCardActivation.ActivationInfo.route) {
            swipeUntil { shows("Activating your card") && !shows("Unlock card") }
            tap("Activating your card")
        }
        ActivityScenario.launch(CardsActivity::class.java).use {
            tap("Continue")
            waitFor("Enter the number printed on your new card.")
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("1245")
            // The replacement leaves three digits in the first field, so the field is incomplete.
            fields[0].performTextReplacement("124")
            fields[1].performTextInput("1229")
            // Three digits shown: nothing can be sent until the fourth is typed again.
            compose.onNode(hasText("Validate") and hasClickAction()).assertIsNotEnabled()
            // Text input goes in at the cursor, which the replacement left at the end, so the
            // field holds four digits again and Validate can proceed.
            fields[0].performTextInput("9")
            tap("Validate")
            waitFor("Card activated")
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun orderingADebitCardSummarisesItsMonthlyFeeAndFreeMonths() {
        // A card offer from the carousel opens the card comparison screen, not the activation
        // flow.
        fromTheCardsTab(Screen.Compare.route) {
            swipeUntil { shows("Order a debit card") }
            tap("Order a debit card")
        }
        ActivityScenario.launch(CardsActivity::class.java).use {
            tap("Order the card for free")
            // The account list opens on a press of the field.
            awaitMain({ tap("Choose *"); compose.waitForIdle(); shows("eTrading 1833771 | 5’270.91 CHF") }) { it }
            // Picks the first portfolio that CardsJobsTest also expects, with its balance as the
            // list shows it.
            tap("eTrading 1833771 | 5’270.91 CHF")
            tap("Next")
            // Two rounds of four one-digit fields take the PIN and then its repetition; 4071 is a
            // PIN that the fake's list of invalid PINs does not contain. The first round ends on
            // Validate, the second on Continue.
            repeat(2) { round ->
                awaitMain({ compose.waitForIdle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size }) { it == 4 }
                "4071".forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput("$digit") }
                tap(if (round == 0) "Validate" else "Continue")
            }
            waitFor("Review your details")
            waitFor("6.90 CHF/month")
            waitFor("6 months free")
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun realEnvironmentPayWithCryptoShowsThePaymentMethodsOnceItsTutorialIsDone() {
        // Loads the library against the production environment through the helper that the
        // real-environment tests share.
        CardsRealEnvironmentTest.load(CardsEnvironment.PROD)
        // Opening Cards loads the tutorials the backend offers; the carousel's Settings opens CardsActivity.
        val tutorials = GlobalContext.get().get<TutorialViewModel>()
        tutorials.loadAvailableTutorials()
        // Waits for the tutorial event so that the tutorial can show once the settings are opened.
        awaitMain({ tutorials.showCardTutorialEvent.value }) { it != null }
        val card = carouselCard(5L)
        // Builds the same destination that the carousel's settings action produces for card 5, so
        // CardsActivity opens on that card's settings.
        CardsActivity.navItem = CardCarouselActionDataUi(CardCarouselActionUi.NAV_CARD_SETTING, card = card).toNavItem()
        ActivityScenario.launch(CardsActivity::class.java).use {
            tap("Pay with crypto")
            waitFor("Pay with your crypto")
            // The tutorial's pages are swiped until its last page offers Done.
            swipeUntil { shows("Done") }
            tap("Done")
            // The settings stay, and their payment methods open on a press of the field.
            assertTrue(awaitMain({ tap("Payment method"); compose.waitForIdle(); shows("Ether") }) { it })
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun realEnvironmentTopUpIsOnHoldUntilBookedThenTheCardCanBeToppedUpAgain() {
        CardsRealEnvironmentTest.load(CardsEnvironment.PROD)
        val card = carouselCard(2L)
        // Each call sets the top-up destination again and launches a new CardsActivity, so every
        // top-up starts from an empty form.
        fun onTheForm(amount: String, then: () -> Unit) {
            CardsActivity.navItem = CardCarouselActionDataUi(CardCarouselActionUi.TOP_UP, card = card).toNavItem()
            ActivityScenario.launch(CardsActivity::class.java).use {
                waitFor("Remaining amount")
                // onNode expects the form to have exactly one text field, the amount.
                compose.onNode(hasSetTextAction()).performTextInput(amount)
                then()
            }
        }
        fun topUp() {
            tap("Top-up amount")
            tap("Confirm top-up")
            waitFor("Your card has been topped up.")
        }
        // The first top-up of 250 is confirmed and leaves an action on hold.
        onTheForm("250", ::topUp)
        onTheForm("100") {
            // Right after, the top-up is on hold: the form says so and counts it in the remaining amount.
            waitFor("There is currently one or several top-up action(s) on hold for this card.")
            waitFor("29’750.00 CHF")
            tap("Top-up amount")
            // The toast is read from Robolectric's shadow; its text sits in a custom view under
            // R.id.txt_toast.
            val toast = awaitMain({ compose.waitForIdle(); ShadowToast.getLatestToast() }) { it != null }
            assertEquals("A top-up of this card is already on hold.", toast.view!!.findViewById<TextView>(R.id.txt_toast)!!.text.toString())
        }
        // Once it is booked, the card can be topped up again.
        val remote = GlobalContext.get().get<RemoteDataSource>(named("real"))
        // Each poll sleeps 500 ms before querying. getOrThrow ends the test with the query's own
        // error if the call fails.
        awaitMain({ Thread.sleep(500); runBlocking { remote.getTopUpInfo(2L) }.getOrThrow()!!.alert }) { it == false }
        onTheForm("100", ::topUp)
    }

    @Test
    fun theOtpActivityTellsWhereTheCodeWentRefusesAWrongOneAndReturnsOkOnceVerified() {
        // The fake environment supplies the code destination and the codes that are accepted and
        // refused.
        runBlocking { CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {}) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Launching for a result lets the test read the result code once the activity finishes.
        ActivityScenario.launchActivityForResult<CardsOtpActivity>(Intent(context, CardsOtpActivity::class.java)).use { scenario ->
            // The code field comes once the code was sent.
            awaitMain({ compose.waitForIdle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes() }) { fields ->
                fields.any { SemanticsProperties.Disabled !in it.config }
            }
            // It tells where the code went, and a wrong code (the fake's 000001) says so.
            assertTrue(shows(context.getString(R.string.cards_otp_input_description_sms)) ||
                shows(context.getString(R.string.cards_otp_input_description_email)))
            compose.onNode(hasSetTextAction()).performTextInput("000001")
            compose.onNode(hasText(context.getString(R.string.cards_otp_input_verify)) and hasClickAction()).performClick()
            val toast = awaitMain({ compose.waitForIdle(); ShadowToast.getLatestToast() }) { it != null }
            assertEquals("Invalid value", toast.view!!.findViewById<TextView>(R.id.txt_toast)!!.text.toString())
            // After a wrong code the field is disabled for a while, so the test waits until it can
            // be typed into again.
            awaitMain({ compose.waitForIdle(); compose.onNode(hasSetTextAction()).fetchSemanticsNode() }) { SemanticsProperties.Disabled !in it.config }
            // 123456 is the code the fake accepts, the same one verifyAnOtp in CardsJobsTest uses.
            compose.onNode(hasSetTextAction()).performTextInput("123456")
            compose.onNode(hasText(context.getString(R.string.cards_otp_input_verify)) and hasClickAction()).performClick()
            // Reaching DESTROYED means the activity has finished, so its result is set.
            awaitMain({ compose.waitForIdle(); scenario.state }) { it == Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun theAccountTabsCardsEntryLoadsTheLibraryAndShowsTheCarousel() {
        // This uses the plain ComponentActivity registered by the rule chain, with the Account
        // tab's composable as its only content.
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent {
                    val navController = rememberNavController()
                    NavHost(navController, startDestination = "cards") {
                        // The single destination hosts the tab entry with a view model from Koin
                        // and the NavHost's own controller, and calls the returned composable with
                        // the back stack entry.
                        composable("cards") { entry -> cardsTabEntry(koinViewModel(), navController)(entry) }
                    }
                }
            }
            // The carousel's first card (the fake cache's debit card), with its latest transactions.
            val texts = awaitMain({ compose.waitForIdle(); texts() }) { "amazon" in it }
            // The amount must match the text exactly as the list shows it.
            assertTrue("-4’393.65 CHF" in texts)
        }
        // The settings ship sq.environment=fake.
        assertEquals(CardsEnvironment.FAKE, CardsLibrary.getEnvironment())
    }

    @Test
    fun contactCustomerCareShowsTheSupportNumbers() {
        runBlocking { CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {}) }
        // Opens the destination directly with no arguments.
        CardsActivity.navItem = NavItem(Screen.LockByOperator.route, emptyList<NavArgItem<Nothing>>())
        ActivityScenario.launch(CardsActivity::class.java).use {
            // Substring matching finds the number even inside a longer text.
            awaitMain({
                compose.waitForIdle()
                compose.onAllNodesWithText("+41 44 000 00 01", substring = true).fetchSemanticsNodes().size
            }) { it > 0 }
            // single fails unless exactly one node holds each number, so neither number may appear
            // twice.
            compose.onAllNodesWithText("+41 44 000 00 01", substring = true).fetchSemanticsNodes().single()
            compose.onAllNodesWithText("+41 44 000 00 02", substring = true).fetchSemanticsNodes().single()
        }
    }
}
