/*
 * Renders one currency exchange quote. It shows a title, the calculation time, a card with the
 * rate details and a countdown line. Below that come either an expiry message or the buy and
 * total-cost amounts with a validate button. The caller owns the error and validate-enabled
 * states, passed in as MutableState. Writes to them from the click handler or the dialog callbacks
 * therefore recompose this content. An error stored in errorToShow keeps the dialog visible until
 * its dismiss or confirm callback runs.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.model.CurrencyExchangeRateItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel

/**
 * The rate is only read here. validateEnabled gates the button, and errorToShow drives the dialog;
 * both are shared with the click handler.
 */
@Composable
internal fun CurrencyExchangeRatePillContent(
    rate: CurrencyExchangeRateItem,
    errorToShow: MutableState<Exception?>,
    currencyExchangeRateViewModel: CurrencyExchangeRateViewModel,
    validateEnabled: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    trackerViewModel: TrackerViewModel,
    context: Context,
    onCurrencyExchangeReceived: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(SQTheme.spacings.baseline)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ContainerTitle(title = stringResource(id = R.string.sq_account_exchange_currencies))

        Text(
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.sq_calculated_rate, rate.calculationTime),
            style = SQTheme.typography.bodyRegular,
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SQTheme.spacings.baseline),
            backgroundColor = SQTheme.colors.background,
            elevation = CardDefaults.noElevation(),
        ) {
            // The inner card content gets the view model as well as the rate.
            CurrencyExchangeRateCardContent(rate = rate, currencyExchangeRateViewModel)
        }

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same text serves as the icon's content description and the visible label. When
            // the quote is expired, timeoutSeconds is not shown at all.
            val timeoutTxt = if (rate.isExpired) {
                stringResource(id = R.string.sq_change_expired)
            } else {
                stringResource(id = R.string.sq_timeout, rate.timeoutSeconds)
            }
            Icon(
                painter = painterResource(R.drawable.sq_ic_timeout),
                contentDescription = timeoutTxt,
            )
            Text(
                modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
                text = timeoutTxt,
                style = SQTheme.typography.bodyRegular,
            )
        }

        // Expired quotes render only the message, so the validate button cannot be pressed from
        // this view once rate.isExpired is true.
        if (rate.isExpired) {
            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.sq_timeout_message),
                style = SQTheme.typography.bodyRegular,
                textAlign = TextAlign.Center,
            )
        } else {
            // buyCurrency fills both this heading and the price below it.
            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.sq_buying, rate.buyCurrency),
                style = SQTheme.typography.bodyRegular,
            )
            // The buy side pairs buyAmount with buyCurrency in the buy01 colour.
            Price(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .align(Alignment.CenterHorizontally),
                price = rate.buyAmount,
                currency = rate.buyCurrency,
                color = SQTheme.colors.buy01,
                textStyle = SQTheme.typography.titleMediumRegular,
            )
            // The amount shown under the total-cost label is the sell side of the quote.
            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.sq_transfer_total_cost),
                style = SQTheme.typography.bodyRegular,
            )
            Price(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .align(Alignment.CenterHorizontally),
                price = rate.sellAmount,
                currency = rate.sellCurrency,
                color = SQTheme.colors.sell01,
                textStyle = SQTheme.typography.titleMediumRegular,
            )
            // onClick is whatever CurrencyExchangeRatePillOnClick returns, evaluated on each
            // recomposition of this branch. It receives the same validateEnabled and errorToShow
            // objects this composable reads, so it can disable the button or raise the dialog.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline),
                onClick = CurrencyExchangeRatePillOnClick(currencyExchangeRateViewModel, lifecycleOwner, validateEnabled, trackerViewModel, context, onCurrencyExchangeReceived, errorToShow),
                enabled = validateEnabled.value,
                elevation = ButtonDefaults.noElevation(),
            ) {
                Text(text = stringResource(id = R.string.sq_validate))
            }
        }

        // Visibility follows errorToShow: non-null shows the dialog with that exception, and null
        // hides it.
        ErrorMessageDialog(
            exception = errorToShow.value,
            isVisible = errorToShow.value != null,
            onDismiss = remember(errorToShow) { dismissError(errorToShow) },
            onConfirm = remember(errorToShow) {confirmError(errorToShow)}
        )
    }
}
