/*
 * Drives the crypto order mask from Koin's graph through a whole order. The mask view model is
 * resolved with a market key, and its calculation starts once calculationException is collected on
 * a main-dispatcher scope. The test then awaits, in turn, a rejected total, an accepted total, the
 * confirmation and the placement. The confirmation view model is resolved only after
 * setTradeParameters, in that order. The scope lives for one test and is cancelled in tearDown
 * before Koin stops.
 */
package com.mivetix.android.framework.tradingV2

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.trading.awaitFirst
import com.mivetix.android.framework.trading.awaitResource
import com.mivetix.android.framework.trading.awaitSuccess
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmationViewModel
import com.mivetix.android.framework.tradingV2.mask.presentation.TradingMaskViewModel
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem.ErrorField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The crypto order mask in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class CryptoTradingJobsTest {

    /**
     * Main-dispatcher scope that stands for the screen's collectors; it is cancelled after each
     * test so that no collection outlives it.
     */
    private val screen = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        // Cancelled before stopKoin, so the collector of the mask's errors ends before the graph
        // it came from is torn down.
        screen.cancel()
        stopKoin()
    }

    @Test
    fun theCryptoMaskChecksTheTotalAgainstBuyingPowerThenTheOrderIsConfirmedAndPlaced() {
        val mask = GlobalContext.get().get<TradingMaskViewModel> { parametersOf("BTC_31337_CHF") }
        // the screen collects the calculation's errors, which runs the calculation
        screen.launch { mask.calculationException.collect { } }
        // awaitSuccess waits for a success state, and the !! makes the test fail if that success
        // carries no tradingMask.
        val trademask = mask.tradingMask.awaitSuccess().tradingMask!!
        assertEquals("BTC", trademask.baseCurrency)

        // the total may reach the 12'500 CHF of buying power, not 20'000 CHF
        mask.setTotal("20000")
        // Waits for the first non-empty error map instead of reading the current one, since the
        // check of a new total does not follow setTotal at once.
        val errors = mask.validationErrors.awaitFirst { it.isNotEmpty() }
        assertEquals(setOf(ErrorField.TOTAL), errors.keys)
        assertTrue(errors.toString(), errors[ErrorField.TOTAL] is TradingMaskValidationErrorItem.ValueTooBigInclusive)
        assertFalse(mask.isPrepareButtonEnabled.value)

        mask.setTotal("1000")
        // Waiting for an empty map before setTradeParameters means the order goes on with the
        // valid 1000 total and not while the 20000 error still stands.
        mask.validationErrors.awaitFirst { it.isEmpty() }
        mask.setTradeParameters()

        val confirmationViewModel = GlobalContext.get().get<TradingConfirmationViewModel>()
        val confirmation = confirmationViewModel.tradingConfirmation.awaitSuccess()
        val acknowledgment = confirmationViewModel.placeOrder(confirmation).awaitResource()
        // The acknowledgment's text is the assertion message, so a failure shows what the
        // placement returned instead of a bare false.
        assertTrue(acknowledgment.toString(), acknowledgment is Resource.Success)
    }
}
