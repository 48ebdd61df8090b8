/*
 * Renders a currency rate calculator: an editable amount field for the source currency, a swap
 * button, a read-only field for the converted amount and a line showing the rate. All values come
 * from the view model's uiState. Edits, currency picks and swaps go back to the view model, and
 * the new state it emits redraws the screen. Both amount fields use CurrencyPickerTextField, which
 * cleans typed text and then shows whatever string its callback returns.
 */
package com.mivetix.android.framework.market.rateCalculator.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.arrangeSymbols
import com.mivetix.android.framework.common.extensions.removeLeadingZeros
import com.mivetix.android.framework.common.extensions.toPositive
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.currencyConverter.presentation.CurrencyConverterViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to a Koin-provided instance, and callers may pass their own.
 */
@Composable
fun RateCalculator(
    model: CurrencyConverterViewModel = koinViewModel()
) {
    // collectAsState with no initial value works only on a StateFlow, so each new state it emits
    // recomposes the whole calculator.
    val uiState by model.uiState.collectAsState()

    TrackerEffect(TrackerScreenItem.Market.Quotes.Currencies.Converter)

    ContainerTitle(
        stringResource(R.string.sq_market_rate_calculator),
        modifier = Modifier
            .padding(horizontal = SQTheme.spacings.baseline)
            .padding(top = SQTheme.spacings.baseline)
    )

    // The content lambda runs in a column scope, which lets the button below use
    // align(Alignment.End). Source field: the string returned by setAmount becomes the displayed
    // text, and a null result shows as empty.
    UpdateableContent(uiState = uiState, showLastTimeUpdated = false, fillMaxSize = false) { exchangeInfo ->
        CurrencyPickerTextField(
            value = exchangeInfo.sourceAmount,
            onValueChange = { model.setAmount(it) ?: "" },
            trailingText = exchangeInfo.sourceCurrency,
            trailingItems = exchangeInfo.supportedCurrencies,
            selectedItem = exchangeInfo.sourceCurrency,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline),
            readOnly = false,
            label = { Text(stringResource(R.string.sq_amount)) },
            onTrailingItemSelected = { model.setSourceCurrency(it) }
        )

        // Swapping is left to the view model, which emits a new state with the currencies
        // exchanged.
        FloatingActionButton(
            onClick = { model.swapCurrencies() },
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = SQTheme.spacings.small)
                .padding(end = SQTheme.spacings.baseline),
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08,
            content = { Icon(Icons.Outlined.Refresh, contentDescription = Icons.Outlined.Refresh.name) }
        )

        // Target field: the identity callback never fires in practice because the field is
        // read-only. Its text comes from targetAmount on each state, because a read-only field
        // keys its remembered text to the value.
        CurrencyPickerTextField(
            value = exchangeInfo.targetAmount,
            onValueChange = { it },
            trailingText = exchangeInfo.targetCurrency,
            trailingItems = exchangeInfo.supportedCurrencies,
            selectedItem = exchangeInfo.targetCurrency,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.small),
            readOnly = true,
            onTrailingItemSelected = { model.setTargetCurrency(it) }
        )

        // The rate is formatted into a string resource, and imePadding pushes this line above the
        // on-screen keyboard when it is open.
        Text(
            text = stringResource(id = R.string.sq_rate, exchangeInfo.rate),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline)
                .imePadding(),
            style = SQTheme.typography.bodyRegular
        )
    }
}

/**
 * Wraps OutlinedTextField with a currency picker as its trailing content. onValueChange returns
 * the text to display, so the caller can rewrite or reject what was typed.
 */
@Composable
private fun CurrencyPickerTextField(
    value: String,
    onValueChange: (String) -> String,
    trailingText: String,
    trailingItems: List<String>,
    selectedItem: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    label: (@Composable () -> Unit)? = null,
    onTrailingItemSelected: ((String) -> Unit)
) {
    // Read here because composition locals are only available in composable scope. The onGo action
    // uses it later.
    val focusManager = LocalFocusManager.current
    // Read-only fields follow every new value; editable ones keep what the user typed
    var valueToDisplay by rememberSaveable(if (readOnly) value else null) { mutableStateOf(value) }

    // Each edit is cleaned in a fixed order: toPositive, then removeLeadingZeros, then
    // arrangeSymbols. A null result becomes an empty string, which is then passed to the caller's
    // callback.
    OutlinedTextField(
        value = valueToDisplay,
        onValueChange = { newValue ->
            valueToDisplay = onValueChange(newValue.toPositive().removeLeadingZeros().arrangeSymbols() ?: "")
        },
        modifier = modifier,
        readOnly = readOnly,
        label = label,
        trailingIcon = {
            Box {
                // Each field keeps its own picker-open flag. It is saved, so an open picker stays
                // open across recreation.
                var showCurrencyPicker by rememberSaveable { mutableStateOf(false) }
                // The button shows the current currency code and only opens the picker.
                TextButton(onClick = { showCurrencyPicker = true }) {
                    Text(trailingText)
                }

                // Choosing an item closes the picker before reporting the currency, so the menu is
                // already hidden when the view model's state changes. Dismissing the menu just
                // closes it.
                Dropdown(
                    items = trailingItems,
                    itemToStringMapper = { it },
                    selectedItem = selectedItem,
                    isExpanded = showCurrencyPicker,
                    onDismiss = { showCurrencyPicker = false },
                    onItemSelected = { currency ->
                        showCurrencyPicker = false
                        onTrailingItemSelected(currency)
                    }
                )
            }
        },
        keyboardOptions = KeyboardOptions.Default
            .copy(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(
            onGo = { focusManager.clearFocus() }
        ),
        singleLine = true
    )
}
