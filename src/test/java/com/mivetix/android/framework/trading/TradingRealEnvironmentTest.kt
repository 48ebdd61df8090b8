package com.mivetix.android.framework.trading

import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersDataSource
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.common.Resource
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/**
 * The order mask against the backend stand-in: the app's view models and use cases on the
 * repositories of the real environment's data sources.
 */
@RunWith(RobolectricTestRunner::class)
class TradingRealEnvironmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }


    private val koin get() = GlobalContext.get()
    private val real = named("realEnv")

    private fun tradingUseCases() = TradingUseCases(TradingRepository(koin.get(real), koin.get()))

    private fun mask(tradingUseCases: TradingUseCases, stockKey: String, orderId: String? = null): TradingMaskViewModel {
        val mask = TradingMaskViewModel(stockKey, TradeSource.QUOTES_LIST.value, orderId, tradingUseCases,
            TradingMaskUseCases(TradingMaskRepository(koin.get(real)), koin.get()))
        // the disclaimer is asked until this client has accepted it once
        val first = merge(mask.tradingDisclaimer, mask.tradingMaskState).awaitFirst { it !is UiState.Loading }
        if ((first as? UiState.Success)?.data is TradingDisclaimerItem) mask.setDisclaimerInputs(mapOf("order.riskAcknowledged" to "true"))
        return mask
    }

    private fun confirmation(tradingUseCases: TradingUseCases) = TradingConfirmationViewModel(tradingUseCases,
        TradingConfirmationUseCases(TradingConfirmationRepository(koin.get(real))), koin.get())

    @Test
    fun fromAnOpenOrderTheMaskModifiesItAndTheBackendsRefusalsBecomeErrors() {
        backendStandIn()
        val tradingUseCases = tradingUseCases()
        // an open order the account lists as modifiable: its mask keeps the side and only continues
        val order = runBlocking { koin.get<OrdersDataSource>(real).getOrders(OrderAlertAutoIdDto(null)).first().getOrThrow() }
            .first { it.modifiable && it.isin == "CH0038863350" }
        val modify = mask(tradingUseCases, "CH0038863350_4_CHF", orderId = order.orderId.toString()).tradingMaskState.awaitSuccess()
        assertTrue(modify.tradingMask.canContinue)
        assertFalse(modify.tradingMask.canBuy || modify.tradingMask.canSell)
        val quantity = modify.tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>().first { it.id == "quantity" }
        assertEquals(order.quantity, quantity.value)

        // an index is not tradable: the backend's refusal reaches the mask as its error
        val index = TradingMaskViewModel("CH0009980894_3_CHF", TradeSource.QUOTES_LIST.value, null, tradingUseCases,
            TradingMaskUseCases(TradingMaskRepository(koin.get(real)), koin.get()))
        val indexState = merge(index.tradingDisclaimer, index.tradingMaskState).awaitFirst { it is UiState.Error }
        assertEquals("This instrument cannot be traded online.", (indexState as UiState.Error).exception.message)

        // the client holds 40 Nestlé N
        val sell = mask(tradingUseCases, "CH0038863350_4_CHF")
        val fields = sell.tradingMaskState.awaitSuccess().tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>()
        sell.updateTradingMaskInput(fields.first { it.id == "quantity" }, "50")
        sell.setTradeParameters(TransactionTypeItem.SELL)
        val refused = confirmation(tradingUseCases).tradingConfirmation.awaitState()
        assertTrue(refused.toString(), refused is UiState.Error)
        assertEquals("You can sell at most 40.", (refused as UiState.Error).exception.message)
    }

    @Test
    fun anOrderPlacedThroughTheMaskShowsInTheAccountsOpenOrders() {
        backendStandIn()
        // placing orders needs the bank login
        logInToTheBackendStandIn()

        val tradingUseCases = tradingUseCases()
        val mask = mask(tradingUseCases, "CH0012005267_4_CHF")
        val state = mask.tradingMaskState.awaitSuccess()
        assertEquals("Novartis N", state.tradingMask.fullquote.name)
        val inputs = state.tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>().associateBy { it.id }
        mask.updateTradingMaskInput(inputs.getValue("quantity"), "7")
        mask.updateTradingMaskInput(inputs.getValue("limit"), "90")
        mask.setTradeParameters(TransactionTypeItem.BUY)

        val confirmationViewModel = confirmation(tradingUseCases)
        val confirmation = confirmationViewModel.tradingConfirmation.awaitSuccess()
        // 7 x 90.00 = 630.00 CHF plus the minimum fee of 9.00 CHF
        assertEquals("7", confirmation.formattedQuantity)
        assertEquals("90.00 CHF", confirmation.formattedLimit)
        assertTrue(confirmation.disclaimers.toString(), confirmation.disclaimers.contains("Fees of 9.00 CHF apply."))
        assertTrue(confirmation.buyingPowerChanges.toString(), confirmation.buyingPowerChanges.any { it.formattedValue.toString() == "-639.00 CHF" })

        val acknowledgment = confirmationViewModel.placeOrder(confirmation).awaitResource()
        assertTrue(acknowledgment.toString(), acknowledgment is Resource.Success)
        val message = (acknowledgment as Resource.Success).data.message
        assertEquals("Your order to buy 7 Novartis N at a limit of 90.00 CHF has been placed.", message)

        val orders = runBlocking {
            koin.get<OrdersDataSource>(real).getOrders(OrderAlertAutoIdDto(null)).first().getOrThrow()
        }
        assertTrue(orders.toString(), orders.any { it.isin == "CH0012005267" && it.quantity == "7" && it.limit == "90.00" })
    }
}
