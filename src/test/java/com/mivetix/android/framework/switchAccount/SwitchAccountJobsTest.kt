/*
 * Checks switching the active portfolio, both through SwitchAccountViewModel and through
 * MainActivity's Compose screens. The view model tests wait on its flows with TestLogin helpers
 * and read the active client back from LoginRepositoryInterface. The screen test makes four
 * account data sources real before logging in, then clicks through Account, Profile and Switch
 * account, and checks that the overview, cash and assets change to the chosen account. waitFor
 * polls the semantics tree while letting the main looper run, and click waits for its text before
 * acting.
 */
package com.mivetix.android.framework.switchAccount

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsDataSource
import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashDataSource
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewDataSource
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.login.TestLogin.real
import com.mivetix.android.host.DrainMainLooper
import org.junit.Rule
import org.robolectric.annotation.Config
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.switchAccount.presentation.SwitchAccountViewModel
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioTypeItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountDataSource
import org.koin.core.qualifier.named
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Switch account (SwitchAccountDialog) through the app's Koin wiring, fake environment. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SwitchAccountJobsTest {
    /**
     * Order 0 makes this the outer rule, around the compose rule below.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun switchingToAnotherPortfolioMakesItTheActiveClient() {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<SwitchAccountViewModel>()
        // Waits until the state leaves Loading; the cast below fails the test if the state is an
        // error.
        val state = TestLogin.awaitState(viewModel.portfolioDetails) { it !is UiState.Loading }
        val portfolios = (state as UiState.Success).data
        assertEquals(PortfolioTypeItem.TRADING, portfolios.first().type)
        val saving = portfolios.first { it.id == "207846" }
        // Both steps must succeed, updating the selection first and then selecting the portfolio;
        // the client read afterwards must then be the chosen portfolio's id.
        assertTrue(TestLogin.await(viewModel.updateSelectedPortfolio(saving.id)) is Resource.Success)
        assertTrue(TestLogin.await(viewModel.selectPortfolio(saving)) is Resource.Success)
        assertEquals("207846", runBlocking { GlobalContext.get().get<LoginRepositoryInterface>().getClient().first() })
    }

    /** Waits in real time, letting the main looper run, for data loaded off the main thread. */
    private fun waitFor(text: String) {
        // Up to 150 checks, with a 100 ms sleep and an idle wait between them, so at least 15
        // seconds before the AssertionError.
        repeat(150) {
            if (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(100)
            compose.waitForIdle()
        }
        throw AssertionError("no \"$text\" on screen")
    }

    private fun click(text: String) {
        waitFor(text)
        // Among the clickable nodes showing the text, the first one receives the OnClick action
        // directly.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    @Test
    fun realEnvironmentTheSecondTradingClientChosenInTheProfileShowsItsOverviewCashAndPositions() {
        TestLogin.onBackendStandIn {
            // These four sources are made real before login, so the account screens load from
            // them.
            real<SwitchAccountDataSource>(); real<AccountOverviewDataSource>(); real<CashDataSource>(); real<AssetsDataSource>()
        }
        TestLogin.logInAgainstBackend()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        click("Account")
        // The active account's identifier on the overview shows the first client is loaded before
        // switching.
        waitFor("CH93 0076 2011 6238 5295 7")
        compose.onNodeWithContentDescription("Profile").performClick()
        click("Switch account")
        click("Joint trading")
        compose.onNodeWithContentDescription("Close").performClick()
        // After the dialog closes, the overview must show the other account's identifier and its
        // balance.
        waitFor("CH39 0076 2011 6238 5296 0")
        waitFor("3'034.60 CHF")
        click("Cash")
        waitFor("EUR")
        // The cash screen shows EUR holdings and no CHF line.
        assertTrue(compose.onAllNodes(hasText("CHF")).fetchSemanticsNodes().isEmpty())
        // Goes back from Cash to the overview, where the Assets entry is clicked.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click("Assets")
        waitFor("25 × AAPL")
        // A position shown for the earlier account must be absent after the switch.
        assertTrue(compose.onAllNodes(hasText("40 × NESN")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anUnknownPortfolioIsRefused() {
        val viewModel = GlobalContext.get().get<SwitchAccountViewModel>()
        // An id not among the client's portfolios must come back as an error.
        assertTrue(TestLogin.await(viewModel.updateSelectedPortfolio("999999")) is Resource.Error)
    }

    @Test
    fun realEnvironmentListsAndSelectsThePortfoliosOfTheLoggedInClient() = runBlocking {
        TestLogin.logInAgainstBackend()
        val remote = GlobalContext.get().get<SwitchAccountDataSource>(named("realEnv"))
        val portfolios = remote.getPortfolioDetails().first()
        assertTrue(portfolios.any { it.id == "207846" })
        // The realEnv source emits Unit when the update succeeds.
        assertEquals(Unit, remote.updateSelectedPortfolio("207846").first())
    }
}
