package com.mivetix.android.framework.tradingV2

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.CryptocurrenciesBalanceRepository
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersDataSource
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.trading.click
import com.mivetix.android.framework.trading.root.domain.TradingRepositoryInterface
import com.mivetix.android.framework.trading.startTheAppOnTheStandIn
import com.mivetix.android.framework.trading.waitFor
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.host.DrainMainLooper
import org.koin.dsl.module
import org.robolectric.annotation.Config
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.trading.awaitFirst
import com.mivetix.android.framework.trading.awaitResource
import com.mivetix.android.framework.trading.awaitSuccess
import com.mivetix.android.framework.trading.backendStandIn
import com.mivetix.android.framework.trading.confirmation.data.TradingConfirmationRepository
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationUseCases
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmationViewModel
import com.mivetix.android.framework.trading.logInToTheBackendStandIn
import com.mivetix.android.framework.trading.root.data.TradingRepository
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import com.mivetix.android.framework.tradingV2.mask.data.TradingMaskRepository
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.tradingV2.mask.presentation.TradingMaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The crypto order mask against the backend stand-in, which computes the calculation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CryptoTradingRealEnvironmentTest {

    /**
     * Collectors launched here stand for the screen; tearDown cancels them.
     */
    private val screen = CoroutineScope(Dispatchers.Main)
    /**
     * A getter, so the global Koin context is looked up at each use instead of once when the test
     * instance is created.
     */
    private val koin get() = GlobalContext.get()
    private val real = named("realEnv")

    /**
     * Order 0 makes DrainMainLooper wrap the compose rule, so its cleanup runs after the compose
     * rule's own teardown.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        screen.cancel()
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun theCalculationGivesTheTotalAndThePlacedCryptoOrderIsOpen() {
        backendStandIn()
        logInToTheBackendStandIn()
        // A single TradingUseCases is shared by the mask and, further down, the confirmation view
        // model; only the repository's second argument comes from the default binding.
        val tradingUseCases = TradingUseCases(TradingRepository(koin.get(real), koin.get()))
        val mask = TradingMaskViewModel("ETH_31337_CHF", tradingUseCases, TradingMaskUseCases(TradingMaskRepository(koin.get(real))))
        screen.launch { mask.calculationException.collect { } }
        var response = mask.tradingMask.awaitSuccess()
        // When a disclaimer comes back, the acknowledgment flag is set and the state is awaited
        // again until a success carries a tradingMask; the cast in let is safe because awaitFirst
        // only returns a state that passed that check.
        if (response.disclaimer != null) {
            mask.setDisclaimerInputs(mapOf("order.riskAcknowledged" to "true"))
            response = mask.tradingMask.awaitFirst { (it as? com.mivetix.android.framework.common.ui.model.UiState.Success)?.data?.tradingMask != null }
                .let { (it as com.mivetix.android.framework.common.ui.model.UiState.Success).data }
        }
        assertEquals("ETH", response.tradingMask!!.baseCurrency)

        // limit 3'120.55 CHF (the last price) x 0.2 ETH
        mask.setLimit("3120.55")
        mask.setQuantity("0.2")
        val parameters = mask.tradingParameters.awaitFirst { it.total?.replace("'", "") == "624.11" }
        assertEquals("0.2", parameters.quantity)
        mask.setTradeParameters()

        val confirmationViewModel = TradingConfirmationViewModel(tradingUseCases,
            TradingConfirmationUseCases(TradingConfirmationRepository(koin.get(real))), koin.get())
        val confirmation = confirmationViewModel.tradingConfirmation.awaitSuccess()
        val acknowledgment = confirmationViewModel.placeOrder(confirmation).awaitResource()
        assertTrue(acknowledgment.toString(), acknowledgment is Resource.Success)
        // The message is compared word for word, including the limit in the same
        // apostrophe-grouped format.
        assertEquals("Your order to buy 0.2 Ethereum at a limit of 3'120.55 CHF has been placed.", (acknowledgment as Resource.Success).data.message)

        // Reads the open orders directly from the realEnv data source, blocking, so the test
        // checks the order itself and not only the acknowledgment.
        val orders = runBlocking { koin.get<CryptocurrenciesOrdersDataSource>(real).getOpenOrders().first().getOrThrow() }
        assertTrue(orders.toString(), orders.any { it.baseCurrency == "ETH" && it.limit == "3'120.55" })
    }

    @Test
    fun fromTheAccountsCryptoBalanceTheCryptoMaskOpensAndSellsWhatIsHeld() {
        // The extra module binds the balance, trading and mask repository interfaces to the
        // realEnv sources for the app started here.
        compose.startTheAppOnTheStandIn(null, "Account", module {
            factory<CryptocurrenciesBalanceRepositoryInterface> { CryptocurrenciesBalanceRepository(get(real)) }
            factory<TradingRepositoryInterface> { TradingRepository(get(real), get()) }
            factory<TradingMaskRepositoryInterface> { TradingMaskRepository(get(real)) }
        })
        compose.click("Account")
        compose.click("Cryptocurrencies")
        // the trade button of the ETH balance (one market: its mask opens at once)
        compose.waitFor(hasContentDescription("ETH"))
        // Matches the clickable node with the Button role whose parent is described as ETH, and
        // fires OnClick through semantics.
        compose.onNode(hasClickAction() and hasParent(hasContentDescription("ETH")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performSemanticsAction(SemanticsActions.OnClick)
        // the disclaimer is asked until this client has accepted it once
        compose.waitFor(hasText("Total") or hasText("Accept"))
        // fetchSemanticsNodes returns an empty list on no match, so this checks for the Accept
        // dialog without failing when the mask came up directly.
        if (compose.onAllNodes(hasText("Accept")).fetchSemanticsNodes().isNotEmpty()) {
            // onNode needs exactly one toggleable node on screen, so the dialog's checkbox has to
            // be the only one; it is ticked before Accept is pressed.
            compose.onNode(isToggleable()).performClick()
            compose.click("Accept")
        }
        compose.click("Sell")
        // 0.42 ETH held, 0.10 of them blocked
        compose.waitFor(hasText("Available") and hasText("0.32", substring = true))
    }
}
