/*
 * Runs the app's trading view models and screens against the backend that backendStandIn() starts.
 * Repositories are built by hand on data sources that Koin binds under the "realEnv" qualifier,
 * and every other dependency comes from the app's normal wiring. The first test constructs view
 * models directly and checks a modified order, a refused index and an oversized sale. The second
 * loads a Koin module that rebinds four repository interfaces, launches MainActivity on a deep
 * link, and drives the Compose screens until the new order is listed. tearDown resets TestLogin
 * before stopping Koin.
 */
package com.mivetix.android.framework.trading

import android.view.View
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.mivetix.android.framework.accountV2.orders.data.OrdersRepository
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersDataSource
import com.mivetix.android.framework.accountV2.orders.domain.OrdersRepositoryInterface
import com.mivetix.android.framework.common.ui.model.DeepLinkItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationRepositoryInterface
import com.mivetix.android.framework.trading.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.framework.trading.root.domain.TradingRepositoryInterface
import com.mivetix.android.host.DrainMainLooper
import org.koin.dsl.module
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trading.confirmation.data.TradingConfirmationRepository
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationUseCases
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmationViewModel
import com.mivetix.android.framework.trading.mask.data.TradingMaskRepository
import com.mivetix.android.framework.trading.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskViewModel
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.root.data.TradingRepository
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import com.mivetix.android.framework.trading.root.presentation.model.TradingDisclaimerItem
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order mask against the backend stand-in: the app's view models and use cases on the
 * repositories of the real environment's data sources, and a new order placed through the screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TradingRealEnvironmentTest {

    /**
     * Order 0 makes this the outer rule, so it wraps the compose rule's whole lifetime.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // TestLogin.reset runs while Koin is still started; stopKoin then drops everything the
        // test resolved.
        TestLogin.reset()
        stopKoin()
    }


    /**
     * A getter re-reads GlobalContext on each use, so it always sees the current container,
     * including modules that startTheAppOnTheStandIn loads later.
     */
    private val koin get() = GlobalContext.get()
    private val real = named("realEnv")

    /**
     * Each call builds a new repository on the real-environment data source. Within a test, the
     * same TradingUseCases instance is handed to both the masks and the confirmation view model.
     */
    private fun tradingUseCases() = TradingUseCases(TradingRepository(koin.get(real), koin.get()))

    /**
     * Builds the mask by hand so that it uses the real-environment repository. Because merge loses
     * which flow emitted, the helper waits for the first non-Loading item from either flow.
     */
    private fun mask(tradingUseCases: TradingUseCases, stockKey: String, orderId: String? = null): TradingMaskViewModel {
        val mask = TradingMaskViewModel(stockKey, TradeSource.QUOTES_LIST.value, orderId, tradingUseCases,
            TradingMaskUseCases(TradingMaskRepository(koin.get(real)), koin.get()))
        // the disclaimer is asked until this client has accepted it once
        val first = merge(mask.tradingDisclaimer, mask.tradingMaskState).awaitFirst { it !is UiState.Loading }
        // Only a Success carrying a TradingDisclaimerItem came from the disclaimer flow. A mask
        // state or an Error is left untouched, so the caller's own await sees it.
        if ((first as? UiState.Success)?.data is TradingDisclaimerItem) mask.setDisclaimerInputs(mapOf("order.riskAcknowledged" to "true"))
        return mask
    }

    /**
     * The confirmation shares the caller's TradingUseCases with the mask rather than creating its
     * own.
     */
    private fun confirmation(tradingUseCases: TradingUseCases) = TradingConfirmationViewModel(tradingUseCases,
        TradingConfirmationUseCases(TradingConfirmationRepository(koin.get(real))), koin.get())

    @Test
    fun fromAnOpenOrderTheMaskModifiesItAndTheBackendsRefusalsBecomeErrors() {
        // This must run before any data source call. It ensures the backend is running, evicts
        // connections pooled by earlier tests, and clears leftover framework callbacks.
        backendStandIn()
        val tradingUseCases = tradingUseCases()
        // an open order the account lists as modifiable: its mask keeps the side and only continues
        val order = runBlocking { koin.get<OrdersDataSource>(real).getOrders(OrderAlertAutoIdDto(null)).first().getOrThrow() }
            .first { it.modifiable && it.isin == "CH0038863350" }
        // The numeric order id becomes the string the view model expects.
        val modify = mask(tradingUseCases, "CH0038863350_4_CHF", orderId = order.orderId.toString()).tradingMaskState.awaitSuccess()
        assertTrue(modify.tradingMask.canContinue)
        assertFalse(modify.tradingMask.canBuy || modify.tradingMask.canSell)
        val quantity = modify.tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>().first { it.id == "quantity" }
        // The mask of an existing order starts filled with that order's quantity.
        assertEquals(order.quantity, quantity.value)

        // an index is not tradable: the backend's refusal reaches the mask as its error
        val index = TradingMaskViewModel("CH0009980894_3_CHF", TradeSource.QUOTES_LIST.value, null, tradingUseCases,
            TradingMaskUseCases(TradingMaskRepository(koin.get(real)), koin.get()))
        // Unlike the mask helper, this waits specifically for an Error from either flow, skipping
        // any Success that might come first.
        val indexState = merge(index.tradingDisclaimer, index.tradingMaskState).awaitFirst { it is UiState.Error }
        assertEquals("This instrument cannot be traded online.", (indexState as UiState.Error).exception.message)

        // the client holds 40 Nestlé N
        val sell = mask(tradingUseCases, "CH0038863350_4_CHF")
        val fields = sell.tradingMaskState.awaitSuccess().tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>()
        // 50 exceeds the 40 held, so the refusal comes from the backend and not from the mask's
        // own checks.
        sell.updateTradingMaskInput(fields.first { it.id == "quantity" }, "50")
        sell.setTradeParameters(TransactionTypeItem.SELL)
        // awaitState returns the Error instead of throwing as awaitSuccess would, so its message
        // can be checked.
        val refused = confirmation(tradingUseCases).tradingConfirmation.awaitState()
        assertTrue(refused.toString(), refused is UiState.Error)
        assertEquals("You can sell at most 40.", (refused as UiState.Error).exception.message)
    }

    @Test
    fun aNewOrderFromTheQuotesTradeItIsCalculatedConfirmedAndListedInTheOpenOrders() {
        // A quote detail deep link for the stock; the app opens on that screen.
        val link = DeepLinkItem.QuoteDetail.routeWithParameters(mapOf(RouteArgumentItem.STOCK_KEY to "CH0038863350_4_CHF"))
        // The helper loads this module before launching MainActivity, so the screens resolve these
        // four repositories on the real-environment data sources. It then waits for "Trade it" and
        // logs in.
        val app = compose.startTheAppOnTheStandIn(link, "Trade it", module {
            factory<TradingRepositoryInterface> { TradingRepository(get(real), get()) }
            factory<TradingMaskRepositoryInterface> { TradingMaskRepository(get(real)) }
            factory<TradingConfirmationRepositoryInterface> { TradingConfirmationRepository(get(real)) }
            factory<OrdersRepositoryInterface> { OrdersRepository(get(real)) }
        })
        compose.click("Trade it")
        // the disclaimer is asked until this client has accepted it once
        compose.waitFor(hasText("Quantity") or hasText("Accept"))
        if (compose.onAllNodes(hasText("Accept")).fetchSemanticsNodes().isNotEmpty()) {
            // onNode requires exactly one toggleable node: the disclaimer's required box.
            compose.onNode(isToggleable()).performClick()
            compose.click("Accept")
        }
        compose.waitFor(hasText("Quantity"))
        // Destructuring takes the first two text fields in tree order as quantity and limit, and
        // throws if fewer than two are found. Their semantics ids then address each field
        // directly.
        val (quantity, limit) = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.id }
        compose.onNode(SemanticsMatcher("quantity") { it.id == quantity }).performTextReplacement("3")
        compose.onNode(SemanticsMatcher("limit") { it.id == limit }).performTextReplacement("85")
        compose.click("Buy")
        // 3 x 85.00 = 255.00 CHF plus the minimum fee of 9.00 CHF (the amounts are text views)
        compose.waitFor(hasText("Place order"))
        // Polls the activity's View tree, which Compose matchers do not reach. findViewsWithText
        // matches substrings, ignoring case.
        compose.waitUntil(20_000) {
            val shown = ArrayList<View>()
            app.onActivity { it.window.decorView.findViewsWithText(shown, "-264.00 CHF", View.FIND_VIEWS_WITH_TEXT) }
            shown.isNotEmpty()
        }
        // Places the order, dismisses the acknowledgment, then goes through the account to its
        // open orders. There, quantity and symbol prove the new order is listed.
        compose.click("Place order")
        compose.click("OK")
        compose.click("Account")
        compose.click("Open orders")
        compose.waitFor(hasText("3 × NESN"))
    }
}
