/*
 * Exercises the order mask's view models as the app's Koin container builds them, with no screens
 * involved. Each mask test resolves a TradingMaskViewModel through the private mask helper, waits
 * for its disclaimer flow, feeds the disclaimer inputs back, and only then reads tradingMaskState.
 * Every await helper pumps the Robolectric main looper while it blocks, so a flow started in
 * viewModelScope gets to emit. The first test continues through login and
 * TradingConfirmationViewModel. It resolves that view model only after setTradeParameters has run
 * on the mask.
 */
package com.mivetix.android.framework.trading

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.disclaimer.presentation.DisclaimerViewModel
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import com.mivetix.android.framework.trading.confirmation.domain.model.BuyingPowerChangeEntity
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmationViewModel
import com.mivetix.android.framework.trading.confirmation.presentation.model.BuyingPowerChangeItem
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskViewModel
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The order mask's jobs in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class TradingJobsTest {

    @After
    fun tearDown() {
        // Dropping the global container after each test discards every instance the test resolved,
        // so view model state does not carry into the next test.
        stopKoin()
    }

    /**
     * Passes the stock key, the source's string value and an optional order id as Koin definition
     * parameters, in that order. A non-null orderId opens the mask of an existing order, as with
     * "880012" below.
     */
    private fun mask(source: TradeSource, orderId: String? = null): TradingMaskViewModel =
        GlobalContext.get().get { parametersOf(STOCK_KEY, source.value, orderId) }

    @Test
    fun fromAQuoteTheMaskAsksForTheDisclaimerThenTheOrderIsConfirmedAndPlaced() {
        val mask = mask(TradeSource.QUOTES_LIST)
        // awaitSuccess skips Loading and turns an Error state into a test failure. The parameter
        // map is what the accept step would send for this disclaimer.
        val disclaimer = mask.tradingDisclaimer.awaitSuccess()
        assertEquals(mapOf("acceptedDisclaimer" to "TRADING_RISKS_2024"), disclaimer.acceptDisclaimerParams)

        // the disclaimer's required box must be ticked before it can be accepted
        val disclaimerViewModel = GlobalContext.get().get<DisclaimerViewModel> { parametersOf(disclaimer.content) }
        // Before any input, validation fails and an error section is reported. This shows the
        // required field is enforced and not merely displayed.
        assertFalse(disclaimerViewModel.areInputsValid())
        assertNotNull(disclaimerViewModel.getFirstErrorSectionIndex())
        disclaimerViewModel.onInputChange("order.riskAcknowledged", "true")
        assertTrue(disclaimerViewModel.areInputsValid())
        // tradingMaskState is read only after the inputs are set, so the Success awaited next is
        // the mask's own state and not a blocked one.
        mask.setDisclaimerInputs(disclaimerViewModel.getInputs())
        val state = mask.tradingMaskState.awaitSuccess()
        assertTrue(state.tradingMask.canBuy)
        // The field list also holds non-input items such as the order type selector, so fields are
        // filtered to inputs and picked by id, not by position.
        val quantity = state.tradingMaskFields.filterIsInstance<TradingMaskFieldItem.Field.Input>().first { it.id == "quantity" }
        mask.updateTradingMaskInput(quantity, "10")
        // The side is set after the quantity. The confirmation resolved below is expected to see a
        // buy of 10.
        mask.setTradeParameters(TransactionTypeItem.BUY)

        // the confirmation route is restricted: the client logs in first
        val profile = GlobalContext.get().get<ProfileViewModel>()
        // No grid card or OTP is given. The fake environment therefore has to answer with Success
        // or ClientRole, because a level 3 challenge would fail the helper with "no grid card
        // code".
        logInAsTheLoginDialogDoes(GlobalContext.get().get(), profile, "demo", "demo1234")
        assertTrue(profile.isLoggedIn.awaitFirst { it })

        val confirmationViewModel = GlobalContext.get().get<TradingConfirmationViewModel>()
        val confirmation = confirmationViewModel.tradingConfirmation.awaitSuccess()
        assertTrue(confirmation.buyingPowerChanges.isNotEmpty())
        // placeOrder gives LiveData of Resource; awaitResource observes it until the first
        // non-Loading value. Passing the resource as the assertion message prints it when it is
        // not a success.
        val acknowledgment = confirmationViewModel.placeOrder(confirmation).awaitResource()
        assertTrue(acknowledgment.toString(), acknowledgment is Resource.Success)
        assertEquals("Your order to buy 10 Nestlé N at a limit of 96.50 CHF has been placed.",
            (acknowledgment as Resource.Success).data.message)
    }

    @Test
    fun aStopLimitOrderAddsTheStopFieldAndTheMaskChecksBoundsAndIncrements() {
        // Here the disclaimer is accepted by handing the mask the input map directly, without
        // going through DisclaimerViewModel.
        val mask = mask(TradeSource.ASSETS)
        mask.tradingDisclaimer.awaitSuccess()
        mask.setDisclaimerInputs(mapOf("order.riskAcknowledged" to "true"))
        val fields = mask.tradingMaskState.awaitSuccess().tradingMaskFields
        // The default order type has no trigger input, which makes its later appearance a real
        // effect of the type change.
        assertTrue(inputs(fields).none { it.id == "trigger" })

        // single() also asserts that exactly one order type selector exists.
        val orderType = fields.filterIsInstance<TradingMaskFieldItem.OrderTypeSelector>().single().toSelection()
        mask.onOrderTypeChange(orderType, orderType.options.first { it.label == "Stop limit" })
        // A plain awaitSuccess could return a state from before the type change. The predicate
        // waits for a Success whose inputs include trigger.
        val stopLimit = mask.tradingMaskState.awaitFirst { state ->
            state is UiState.Success && inputs(state.data.tradingMaskFields).any { it.id == "trigger" }
        }.let { (it as UiState.Success).data.tradingMaskFields }

        // Each input is chosen to land in one rule. Quantity 0 is below the minimum, limit 100.03
        // is above 100 and not on a 0.05 step, and trigger 99.99 sits below 100, where 0.01 steps
        // apply.
        mask.updateTradingMaskInput(inputs(stopLimit).first { it.id == "quantity" }, "0")
        mask.updateTradingMaskInput(inputs(stopLimit).first { it.id == "limit" }, "100.03")
        mask.updateTradingMaskInput(inputs(stopLimit).first { it.id == "trigger" }, "99.99")
        // The wait ends only once the trigger, the last field updated, shows a value in the state,
        // so the errors read below reflect all three inputs. associateBy keys the fields by id.
        val checked = mask.tradingMaskState.awaitFirst { state ->
            state is UiState.Success && inputs(state.data.tradingMaskFields).first { it.id == "trigger" }.value.isNotEmpty()
        }.let { inputs((it as UiState.Success).data.tradingMaskFields).associateBy { field -> field.id } }

        assertTrue(checked.getValue("quantity").validationError is TradingMaskValidationErrorItem.ValueTooSmall)
        // above 100 the limit goes in steps of 0.05, below it in steps of 0.01
        assertTrue(checked.getValue("limit").validationError is TradingMaskValidationErrorItem.WrongIncrement)
        assertNull(checked.getValue("trigger").validationError)
    }

    @Test
    fun fromAnOpenOrderTheMaskOfThatOrderOpens() {
        // The order id selects an existing order; this test does not check the mask's buy or sell
        // flags.
        val mask = mask(TradeSource.ORDERS, orderId = "880012")
        mask.tradingDisclaimer.awaitSuccess()
        mask.setDisclaimerInputs(mapOf("order.riskAcknowledged" to "true"))
        val state = mask.tradingMaskState.awaitSuccess()
        assertEquals(STOCK_KEY, state.tradingMask.stockKey)
        assertEquals("Nestlé N", state.tradingMask.fullquote.name)
    }

    @Test
    fun aBuyingPowerChangeWithoutACurrencyShowsItsValue() {
        // The entity's fields include no currency. The item must show the first string exactly as
        // given, apostrophe grouping included, rather than reformatting the plain number.
        val item = BuyingPowerChangeItem.fromEntity(BuyingPowerChangeEntity("1'234.50", "fees", "Fees", "fees", "1234.50"))
        assertEquals("1'234.50", item.formattedValue.toString())
    }

    private fun inputs(fields: List<TradingMaskFieldItem>) = fields.filterIsInstance<TradingMaskFieldItem.Field.Input>()

    private companion object {
        // The key that every mask in these tests opens; its ISIN prefix is the one the other test
        // class matches orders by.
        const val STOCK_KEY = "CH0038863350_4_CHF"
    }
}
