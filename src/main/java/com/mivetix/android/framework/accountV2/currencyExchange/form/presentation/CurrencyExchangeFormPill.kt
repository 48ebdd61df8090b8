/*
 * Shows a card where the user picks a buy or sell side, a source and a target currency, and an
 * amount, then asks the view model to validate these before a rate is requested. The public
 * composable reads the form from the view model's uiState and sends each dropdown or text edit
 * straight back through the view model's setters, so the next uiState redraws the form. The side
 * is kept in local saveable state and passed to setSide only when it changes. The button calls
 * validateParameters. Success goes to the caller's callback, a missing side or currency closes the
 * pill, and any other error opens a dialog.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception.CurrencyExchangeException
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeSideItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.arrangeSymbols
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.removeLeadingZeros
import com.mivetix.android.framework.common.extensions.toPositive
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

/**
 * The caller supplies onCurrencyExchangeRateClick, which receives the validated parameters, and
 * onClose, which is called when validation reports a missing side, source currency or target
 * currency. The view model defaults to the Koin-provided instance.
 */
@Composable
fun CurrencyExchangeFormPill(
    modifier: Modifier = Modifier,
    currencyExchangeFormViewModel: CurrencyExchangeFormViewModel = koinViewModel(),
    onCurrencyExchangeRateClick: (CurrencyExchangeParametersItem) -> Unit,
    onClose: () -> Unit
) {
    val state by currencyExchangeFormViewModel.uiState.collectAsState()
    // Sits outside UpdateableContent, so it runs with TrackerScreenItem.Trade.Forex.Mask even
    // while the form data is not yet shown.
    TrackerEffect(item = TrackerScreenItem.Trade.Forex.Mask)
    // The content lambda receives currencyExchangeForm from the state. Every field the form
    // displays and every value the button submits comes from this object.
    UpdateableContent(
        uiState = state,
        modifier = modifier.padding(horizontal = 0.dp, vertical = SQTheme.spacings.baseline),
    ) { currencyExchangeForm ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline, vertical = 0.dp),
            elevation = CardDefaults.noElevation()
        ) {
            // Lifecycle owner that the one-shot observation of the validation result is bound to
            // in the button's onClick.
            val owner = LocalLifecycleOwner.current
            // Starts as an empty list, so the segmented control has no options until the view
            // model's flow emits the available sides.
            val exchangeSides = currencyExchangeFormViewModel.currencyExchangeSides.collectAsState(emptyList())
            // Defaults to BUY and survives configuration changes. It is the UI's copy of the side;
            // the view model learns of it only through setSide.
            var selectedExchangeSide by rememberSaveable { mutableStateOf(CurrencyExchangeSideItem.BUY) }
            // When not null, the error dialog below is shown with this exception. Both dismiss and
            // confirm reset it to null.
            var errorToShow: Exception? by rememberSaveable { mutableStateOf(null) }

            Column(
                modifier = Modifier
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                    )
                    .verticalScroll(
                        state = rememberScrollState()
                    )
            ) {
                ContainerTitle(
                    title = stringResource(R.string.sq_account_exchange_currencies),
                    modifier = Modifier.padding(top = SQTheme.spacings.baseline)
                )

                SegmentedControl(
                    values = exchangeSides.value,
                    valueToStringMapper = { stringResource(it.labelRes) },
                    modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                    selectedValue = selectedExchangeSide,
                    onValueSelected = {
                        if (selectedExchangeSide != it) {
                            // Updating local state first switches which branch of the when below
                            // is composed. setSide is skipped when the already-selected side is
                            // tapped again, so re-selecting does not reach the view model.
                            selectedExchangeSide = it
                            currencyExchangeFormViewModel.setSide(it)
                        }
                    }
                )

                // Both branches bind the first dropdown to sourceCurrency and the second to
                // targetCurrency. The side only swaps which list each dropdown offers and gives
                // the second dropdown the opposite side's label.
                when (selectedExchangeSide) {
                    // For BUY, the source is chosen from buyableCurrencies and the target,
                    // labelled sell, from sellableCurrencies.
                    CurrencyExchangeSideItem.BUY -> CurrencyExchangeSide(
                        modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                        currencies = currencyExchangeForm.supportedCurrencies.buyableCurrencies,
                        selectedCurrency = currencyExchangeForm.currencyExchangeParameters.sourceCurrency,
                        onCurrencySelected = currencyExchangeFormViewModel::setSourceCurrency,
                        targetLabelRes = R.string.sq_sell,
                        targetCurrencies = currencyExchangeForm.supportedCurrencies.sellableCurrencies,
                        targetSelectedCurrency = currencyExchangeForm.currencyExchangeParameters.targetCurrency,
                        onTargetCurrencySelected = currencyExchangeFormViewModel::setTargetCurrency,
                        textLabelRes = selectedExchangeSide.labelRes,
                        textValue = currencyExchangeForm.currencyExchangeParameters.amount,
                        onTextChanged = currencyExchangeFormViewModel::setTextValue
                    )
                    // For SELL the lists are swapped: the source comes from sellableCurrencies and
                    // the target, labelled buy, from buyableCurrencies. The amount field and the
                    // setters are the same as for BUY.
                    CurrencyExchangeSideItem.SELL -> CurrencyExchangeSide(
                        modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                        currencies = currencyExchangeForm.supportedCurrencies.sellableCurrencies,
                        selectedCurrency = currencyExchangeForm.currencyExchangeParameters.sourceCurrency,
                        onCurrencySelected = currencyExchangeFormViewModel::setSourceCurrency,
                        targetLabelRes = R.string.sq_buy,
                        targetCurrencies = currencyExchangeForm.supportedCurrencies.buyableCurrencies,
                        targetSelectedCurrency = currencyExchangeForm.currencyExchangeParameters.targetCurrency,
                        onTargetCurrencySelected = currencyExchangeFormViewModel::setTargetCurrency,
                        textLabelRes = selectedExchangeSide.labelRes,
                        textValue = currencyExchangeForm.currencyExchangeParameters.amount,
                        onTextChanged = currencyExchangeFormViewModel::setTextValue
                    )
                }

                Text(
                    text = stringResource(R.string.sq_exchange_rate_message),
                    style = SQTheme.typography.captionRegular,
                    modifier = Modifier.padding(top = SQTheme.spacings.baseline)
                )

                // Submits the amount and currencies from the currently composed form together with
                // the local side, not a value read back from the view model.
                Button(
                    onClick = {
                        currencyExchangeFormViewModel.validateParameters(
                            amount = currencyExchangeForm.currencyExchangeParameters.amount,
                            side = selectedExchangeSide,
                            sourceCurrency = currencyExchangeForm.currencyExchangeParameters.sourceCurrency,
                            targetCurrency = currencyExchangeForm.currencyExchangeParameters.targetCurrency
                        ).observeResourceOnce(owner) { resource ->
                            when {
                                // Loading gives no feedback here. The handler only acts on the
                                // final Success or Error.
                                resource is Resource.Loading -> Unit
                                // The validated parameters go to the caller, which is expected to
                                // move on to the rate view.
                                resource is Resource.Success -> onCurrencyExchangeRateClick(resource.data)
                                resource is Resource.Error -> {
                                    val error = resource.exception
                                    // The three missing-value exceptions mean the form cannot be
                                    // completed, so the pill closes instead of showing an error.
                                    // Every other exception is kept in errorToShow and shown in
                                    // the dialog.
                                    when (error) {
                                        is CurrencyExchangeException.MissingSideException,
                                        is CurrencyExchangeException.MissingSourceCurrencyException,
                                        is CurrencyExchangeException.MissingTargetCurrencyException -> onClose()
                                        else -> errorToShow = error
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = SQTheme.spacings.baseline),
                    elevation = ButtonDefaults.noElevation()
                ) {
                    Text(text = stringResource(id = R.string.sq_check_exchange_rates))
                }
            }
            // Placed inside the card but after the scrolling column, so it is composed whether or
            // not the column is scrolled. Its visibility depends only on errorToShow.
            ErrorMessageDialog(
                exception = errorToShow,
                isVisible = errorToShow != null,
                onDismiss = { errorToShow = null },
                onConfirm = { errorToShow = null },
            )
        }
    }
}

/**
 * Used as Row weights with EXCHANGE_SIDE_VALUE_WEIGHT. With 2 and 3 the currency dropdown gets 2/5
 * of the row width and the amount field 3/5, and the field's end padding falls inside its share.
 */
private const val EXCHANGE_SIDE_CURRENCY_WEIGHT = 2f
private const val EXCHANGE_SIDE_VALUE_WEIGHT = 3f

/**
 * @param currencies currencies offered in the first dropdown
 * @param selectedCurrency String displayed in label of dropdown
 * @param onCurrencySelected triggered when a dropdown element is selected
 * @param targetLabelRes label resource displayed for second dropdown
 * @param targetCurrencies currencies offered in the second dropdown
 * @param targetSelectedCurrency String displayed in label of dropdown
 * @param onTargetCurrencySelected triggered when a second dropdown item is selected
 * @param textLabelRes Resource for the label of the textField
 * @param textValue initial value of the amount text field
 * @param onTextChanged triggered whenever the amount text changes; returns the text to display
 */
@Composable
private fun CurrencyExchangeSide(
    modifier: Modifier = Modifier,
    currencies: List<String>,
    selectedCurrency: String,
    onCurrencySelected: (String) -> Unit,
    targetLabelRes: Int,
    targetCurrencies: List<String>,
    targetSelectedCurrency: String,
    onTargetCurrencySelected: (String) -> Unit,
    textLabelRes: Int,
    textValue: String,
    onTextChanged: (String) -> String
) {
    // A FocusManager, not a keyboard controller. It is used only to clear focus when the IME Go
    // action is pressed.
    val keyboardController = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Seeded from textValue only when this state is first created, so later changes to
            // textValue are not shown here. Each when branch above is a separate call site, so
            // switching side drops this state and seeds it again from the current amount.
            var textToDisplay by rememberSaveable { mutableStateOf(textValue) }
            // Each edit passes through toPositive, removeLeadingZeros and arrangeSymbols, in that
            // order, before it reaches onTextChanged. The field then shows whatever string
            // onTextChanged returns, so the view model decides the final displayed text.
            OutlinedTextField(
                value = textToDisplay,
                onValueChange = { newValue ->
                    textToDisplay = onTextChanged(
                        newValue.toPositive()
                            .removeLeadingZeros()
                            .arrangeSymbols()
                    )
                },
                modifier = Modifier
                    .weight(EXCHANGE_SIDE_VALUE_WEIGHT)
                    .padding(end = SQTheme.spacings.baseline),
                label = {
                    Text(text = stringResource(id = textLabelRes))
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(
                    onGo = {
                        keyboardController.clearFocus()
                    }
                ),
                singleLine = true
            )

            // Shows each currency string as is. Selecting one goes straight to onCurrencySelected,
            // and the shown value comes back only through selectedCurrency from the caller's
            // state.
            SQDropdownMenu(
                labelRes = R.string.sq_currency,
                items = currencies,
                selectedValue = selectedCurrency,
                modifier = Modifier
                    .weight(EXCHANGE_SIDE_CURRENCY_WEIGHT),
                itemToStringMapper = { it },
                onItemSelected = onCurrencySelected
            )
        }

        // Placed under the row at full column width, with the label the caller chose for the
        // opposite side. Like the first dropdown, it shows targetSelectedCurrency and does not
        // hold its own selection.
        SQDropdownMenu(
            labelRes = targetLabelRes,
            items = targetCurrencies,
            selectedValue = targetSelectedCurrency,
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            itemToStringMapper = { it },
            onItemSelected = onTargetCurrencySelected
        )
    }
}
