/*
 * Renders the Lombard loan section of an account screen from a view model's UI state and lets the
 * user request a new loan amount. LombardLoan collects uiState and builds the amount and
 * interest-rate rows from the two helper composables below. When the loan is modifiable, it also
 * keeps a slider value and sends it to modifyLombardLoan when Continue is pressed. The result is
 * observed once against the current lifecycle owner: success stores a message and failure stores
 * an exception, and either one opens a dialog. Closing the success dialog calls onLoanModified so
 * the caller can react.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanRateItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQSlider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * By default the view model comes from Koin, built with lombardLoan as its parameter. Passing
 * model explicitly replaces that instance.
 */
@Composable
fun LombardLoan(
    modifier: Modifier = Modifier,
    lombardLoan: LombardLoanItem,
    model: LombardLoanViewModel = koinViewModel { parametersOf(lombardLoan) },
    onLoanModified: () -> Unit
) {
    // collectAsState recomposes this function on every uiState emission. Inside the
    // UpdateableContent block, `it` carries the loan fields read below.
    val state = model.uiState.collectAsState()
    TrackerEffect(item = TrackerScreenItem.Account.LombardLoan)
    UpdateableContent(uiState = state.value, modifier = modifier.fillMaxWidth().padding(vertical = SQTheme.spacings.baseline)) {
        // remember has no key, so the initial slider position is read only on first composition;
        // later state emissions with a different initialValue do not move it. A null initialValue
        // starts the slider at 0.
        val sliderState = remember { mutableFloatStateOf(it.sliderValues?.initialValue?.toFloat() ?: 0f) }
        // A non-null value shows the error dialog, and setting it back to null hides it. The
        // message field below works the same way with the success dialog.
        var errorToShow by rememberSaveable { mutableStateOf<Exception?>(null) }
        var messageToShow by rememberSaveable { mutableStateOf<String?>(null) }
        // The owner is captured here because the click handler runs outside composition and cannot
        // read LocalLifecycleOwner itself.
        val owner = LocalLifecycleOwner.current

        ContainerTitle(title = stringResource(R.string.sq_lombard_loan))
        if (it.hasLoan) {
            LombardLoanLabelItem(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                labelRes = R.string.sq_lombard_loan,
                price = it.amountGranted,
                currency = it.consolidationCurrency
            )
        }
        LombardLoanLabelItem(
            modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
            labelRes = R.string.sq_potential_increase,
            price = it.potentialBuyingPowerIncrease,
            currency = it.consolidationCurrency
        )
        if (it.loanRates.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                text = stringResource(R.string.sq_debtor_interest_rate),
                style = SQTheme.typography.bodyRegular
            )
            // Two rates are shown per row
            it.loanRates.chunked(2).forEach {
                // chunked(2) yields lists of one or two items, so it[0] always exists and
                // getOrNull(1) is null only for a trailing single rate. For example, three rates
                // give rows [a, b] and [c].
                LombardLoanCurrencyRatesRow(firstRate = it[0], secondRate = it.getOrNull(1))
            }
        }
        if (it.hasLoan) {
            LombardLoanLabelItem(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                labelRes = R.string.sq_amount_used,
                price = it.amountUsed,
                currency = it.consolidationCurrency
            )
        }
        // The maximum pledge-based amount appears only while the loan is not validated,
        // independent of hasLoan.
        if (it.loanNotValidated) {
            LombardLoanLabelItem(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                labelRes = R.string.sq_max_amount_pledge_value,
                price = it.maximumLombardAmount,
                currency = it.consolidationCurrency
            )
        }
        SQDivider()

        if (it.pending) {
            Text(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                text = stringResource(R.string.sq_lombard_loan_pending),
                style = SQTheme.typography.bodyRegular
            )
        }
        if (it.modifiable) {
            it.sliderValues?.let { sliderValues ->
                val steps = sliderValues.stepsCount - 1
                // steps is stepsCount minus one, so stepsCount 5 gives 4. A stepsCount of 0 or
                // less makes steps negative, which skips the slider while the amount label below
                // is still shown.
                if (steps >= 0) {
                    SQSlider(
                        value = sliderState.floatValue,
                        onValueChange = { newValue: Float ->
                            sliderState.floatValue = newValue
                        },
                        modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                        valueRange = sliderValues.minValue.toFloat()..sliderValues.maxValue.toFloat(),
                        steps = steps
                    )
                }
                // The slider float is truncated by toInt before rounding, so 1234.9 becomes 1234
                // and is then rounded to the nearest step for display. The Continue handler sends
                // the truncated value without this rounding.
                LombardLoanLabelItem(
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                    labelRes = R.string.sq_amount,
                    price = sliderValues.roundToNearestStep(sliderState.floatValue.toInt()).toString(),
                    currency = it.consolidationCurrency
                )
            }
        }
        // This block depends only on modifiable, so the button also appears when sliderValues is
        // null. In that case it sends 0, the slider's initial value.
        if (it.modifiable) {
            // Each tap starts a new modifyLombardLoan call and observes it once with the captured
            // owner. Loading is ignored, success stores the returned message and failure stores
            // the exception, which makes the matching dialog visible.
            TextButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
                onClick = {
                    model.modifyLombardLoan(sliderState.floatValue.toInt()).observeResourceOnce(owner) { resource ->
                        when (resource) {
                            is Resource.Loading -> Unit
                            is Resource.Success -> messageToShow = resource.data.message
                            is Resource.Error -> errorToShow = resource.exception
                        }
                    }
                },
            ) {
                Text(text = stringResource(id = R.string.sq_continue))
            }
        }

        // Both dismiss and confirm only clear the error, so the user stays on the form and can
        // retry.
        ErrorMessageDialog(
            exception = errorToShow,
            isVisible = errorToShow != null,
            onDismiss = { errorToShow = null },
            onConfirm = { errorToShow = null }
        )
        // Both callbacks clear the message and then call onLoanModified, so the parent is notified
        // only after the user closes the success message.
        MessageDialog(
            isVisible = messageToShow != null,
            onDismiss = {
                messageToShow = null
                onLoanModified()
            },
            onConfirm = {
                messageToShow = null
                onLoanModified()
            },
        ) {
            // orEmpty supplies text for compositions where messageToShow is already null.
            Text(
                text = messageToShow.orEmpty(),
                style = SQTheme.typography.bodyRegular
            )
        }
    }
}

/**
 * The label takes all remaining width through weight(1f), which pushes the price to the end of the
 * row. The price arrives already as a string and is passed to Price together with its currency.
 */
@Composable
fun LombardLoanLabelItem(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    price: String,
    currency: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(modifier = Modifier.weight(1f), text = stringResource(labelRes), style = SQTheme.typography.bodyRegular)
        Price(price = price, currency = currency)
    }
}

/**
 * Shows one or two currency/rate pairs on a line. Horizontal padding is added here on top of any
 * padding in the caller's modifier.
 */
@Composable
fun LombardLoanCurrencyRatesRow(modifier: Modifier = Modifier, firstRate: LombardLoanRateItem, secondRate: LombardLoanRateItem?) {
    Row(
        modifier = modifier.padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = firstRate.currency, style = SQTheme.typography.bodyRegular)
        // The first rate text gets weight(1f), so it fills the gap and pushes the second pair to
        // the row's end. With a null secondRate it simply fills the rest of the row.
        Text(
            modifier = Modifier.padding(start = SQTheme.spacings.small).weight(1f),
            text = firstRate.interestRate,
            style = SQTheme.typography.bodyRegular
        )
        if (secondRate != null) {
            Text(text = secondRate.currency, style = SQTheme.typography.bodyRegular)
            Text(
                modifier = Modifier.padding(start = SQTheme.spacings.small),
                text = secondRate.interestRate,
                style = SQTheme.typography.bodyRegular
            )
        }
    }
}
