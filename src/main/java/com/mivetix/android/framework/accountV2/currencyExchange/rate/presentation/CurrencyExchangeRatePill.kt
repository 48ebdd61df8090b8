/*
 * Shows the exchange rate for a currency exchange inside a full-width, flat card. Koin builds the
 * rate view model from the exchange parameters. Its UI state is collected and handed to
 * UpdateableContent, whose content lambda passes the rate value on to
 * CurrencyExchangeRatePillContent. The error and validation holders are created with
 * rememberSaveable inside that lambda. They go down to the pill content together with both view
 * models, the lifecycle owner, the context and the callback.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun CurrencyExchangeRatePill(
    modifier: Modifier = Modifier,
    currencyExchangeParameters: CurrencyExchangeParametersItem,
    currencyExchangeRateViewModel: CurrencyExchangeRateViewModel = koinViewModel {
        // Koin ties the view model to the current ViewModelStoreOwner, so these parameters are
        // only used when the instance is first created; later recompositions reuse it.
        parametersOf(currencyExchangeParameters)
    },
    trackerViewModel: TrackerViewModel = koinViewModel(),
    onCurrencyExchangeReceived: () -> Unit
) {
    // The state reads Loading until the flow first emits, and collection pauses while the
    // lifecycle is below STARTED.
    val currencyExchangeRateUiState by currencyExchangeRateViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // Registers the forex confirmation screen with the tracker each time this pill enters
    // composition.
    TrackerEffect(item = TrackerScreenItem.Trade.Forex.Confirmation)

    UpdateableContent(
        modifier = modifier,
        uiState = currencyExchangeRateUiState
    ) { exchangeRate ->
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current

        // rememberSaveable restores these holders after configuration changes; the factory lambdas
        // run only when no saved value exists.
        val errorToShow = rememberSaveable(init = ErrorStateFactory)
        // Validation is on until a booking is under way.
        val validateEnabled = rememberSaveable(init = ValidateEnabledStateFactory)

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation(),
        ) {
            // Error and validate state live here, so they outlast content swaps.
            CurrencyExchangeRatePillContent(
                rate = exchangeRate,
                errorToShow = errorToShow,
                currencyExchangeRateViewModel = currencyExchangeRateViewModel,
                validateEnabled = validateEnabled,
                lifecycleOwner = lifecycleOwner,
                trackerViewModel = trackerViewModel,
                context = context,
                onCurrencyExchangeReceived = onCurrencyExchangeReceived
            )
        }
    }
}
