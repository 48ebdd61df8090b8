/*
 * Drives the currency converter through its view model and use cases from Koin, in the fake
 * environment. awaitResult waits on the view model's uiState for a Success whose data passes the
 * given check, so each step waits for the state that reflects the last call. Conversion, swapping
 * and the refusal of invalid amounts are checked against fixed rates, and tearDown stops Koin
 * after each test.
 */
package com.mivetix.android.framework.currencyConverter

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.currencyConverter.domain.CurrencyConverterUseCases
import com.mivetix.android.framework.currencyConverter.domain.exception.CurrencyConverterInvalidAmountException
import com.mivetix.android.framework.currencyConverter.presentation.CurrencyConverterViewModel
import com.mivetix.android.framework.currencyConverter.presentation.model.CurrencyConverterExchangeInfoItem
import com.mivetix.android.framework.market.awaitFirst
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Market › Quotes › Currencies: the rate calculator, through the app's Koin wiring (fake environment). */
@RunWith(RobolectricTestRunner::class)
class CurrencyConverterJobsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The cast relies on awaitFirst returning the state that met the lambda, which only a Success
     * can do.
     */
    private fun CurrencyConverterViewModel.awaitResult(predicate: (CurrencyConverterExchangeInfoItem) -> Boolean) =
        (uiState.awaitFirst { it is UiState.Success && predicate(it.data) } as UiState.Success).data

    @Test
    fun convertAnAmountAndSwapTheCurrencies() {
        val viewModel = GlobalContext.get().get<CurrencyConverterViewModel>()
        // The first result with a target amount is the initial CHF to EUR pair at rate 1.062473.
        val first = viewModel.awaitResult { it.targetAmount.isNotEmpty() }
        assertEquals("CHF" to "EUR", first.sourceCurrency to first.targetCurrency)
        assertEquals("1.062473", first.rate)

        viewModel.setAmount("100")
        // 100 × 1.062473 = 106.2473, shown rounded to two decimals as 106.25.
        assertEquals("106.25", viewModel.awaitResult { it.sourceAmount == "100" && it.targetAmount.isNotEmpty() }.targetAmount)

        viewModel.swapCurrencies()
        // The expected 94.12 equals 100 ÷ 1.062473 ≈ 94.120 rounded to two decimals, so the amount
        // of 100 is kept and converted the other way.
        val swapped = viewModel.awaitResult { it.sourceCurrency == "EUR" && it.targetAmount.isNotEmpty() }
        assertEquals("CHF", swapped.targetCurrency)
        assertEquals("94.12", swapped.targetAmount)
    }

    @Test
    fun invalidAmountsAreRefusedAndSameCurrencyNeedsNoRate() = runBlocking {
        val useCases = GlobalContext.get().get<CurrencyConverterUseCases>()
        assertTrue(useCases.getExchangeInfo("abc", "CHF", "EUR").first().exceptionOrNull() is CurrencyConverterInvalidAmountException)
        // Non-numeric and negative amounts both come back as a failed Result in the first
        // emission, not as an exception thrown from the flow.
        assertTrue(useCases.getExchangeInfo("-5", "CHF", "EUR").first().exceptionOrNull() is CurrencyConverterInvalidAmountException)
        // A comma is read as the decimal separator, and converting USD to USD returns the amount
        // unchanged as 12.5.
        assertEquals("12.5", useCases.getExchangeInfo("12,5", "USD", "USD").first().getOrThrow().targetAmount)
    }

    @Test
    fun failedConversionKeepsTheFormWithoutResult() {
        val viewModel = GlobalContext.get().get<CurrencyConverterViewModel>()
        viewModel.awaitResult { it.targetAmount.isNotEmpty() }
        viewModel.setAmount("-1")
        // The failed conversion still emits a Success: the entered amount is kept, the rate shows
        // as a dash and there is no target amount.
        val failed = viewModel.awaitResult { it.sourceAmount == "-1" }
        assertEquals("-", failed.rate)
        assertEquals("", failed.targetAmount)
    }
}
