package com.mivetix.cards

import com.mivetix.android.host.DrainMainLooper
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
 * destination of the cards navigation graph.
 */
@RunWith(RobolectricTestRunner::class)
class CardsActivityTest {
    val compose = createEmptyComposeRule()

    /** Declares the plain host activity of the Account tab's composable, which the manifest lacks. */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theOtpActivityReturnsOkOnceTheCodeIsVerified() {
        runBlocking { CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {}) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        ActivityScenario.launchActivityForResult<CardsOtpActivity>(Intent(context, CardsOtpActivity::class.java)).use { scenario ->
            // The code field comes once the code was sent.
            awaitMain({ compose.waitForIdle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes() }) { fields ->
                fields.any { SemanticsProperties.Disabled !in it.config }
            }
            compose.onNode(hasSetTextAction()).performTextInput("123456")
            compose.onNode(hasText(context.getString(R.string.cards_otp_input_verify)) and hasClickAction()).performClick()
            awaitMain({ compose.waitForIdle(); scenario.state }) { it == Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun theAccountTabsCardsEntryLoadsTheLibraryAndShowsTheCarousel() {
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent {
                    val navController = rememberNavController()
                    NavHost(navController, startDestination = "cards") {
                        composable("cards") { entry -> cardsTabEntry(koinViewModel(), navController)(entry) }
                    }
                }
            }
            // The carousel's first card (the fake cache's debit card), with its latest transactions.
            val texts = awaitMain({
                compose.waitForIdle()
                compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
                    .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            }) { "amazon" in it }
            assertTrue("-4’393.65 CHF" in texts)
        }
        // The settings ship sq.environment=fake.
        assertEquals(CardsEnvironment.FAKE, CardsLibrary.getEnvironment())
    }

    @Test
    fun contactCustomerCareShowsTheSupportNumbers() {
        runBlocking { CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {}) }
        CardsActivity.navItem = NavItem(Screen.LockByOperator.route, emptyList<NavArgItem<Nothing>>())
        ActivityScenario.launch(CardsActivity::class.java).use {
            awaitMain({
                compose.waitForIdle()
                compose.onAllNodesWithText("+41 44 000 00 01", substring = true).fetchSemanticsNodes().size
            }) { it > 0 }
            compose.onAllNodesWithText("+41 44 000 00 01", substring = true).fetchSemanticsNodes().single()
            compose.onAllNodesWithText("+41 44 000 00 02", substring = true).fetchSemanticsNodes().single()
        }
    }
}
