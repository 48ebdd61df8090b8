/*
 * Shows the details of one transaction with Compose. TransactionDetails gets a
 * TransactionDetailsViewModel keyed by the transaction id, collects its uiState and passes the
 * loaded details to UpdateableContent, whose content lambda stacks the rows in a column. A
 * saveable flag, flipped by the costs header, decides whether CommissionsContent shows the
 * commission breakdown beneath it. Commission pairs each amount with a currency by index, and
 * PriceRow places a label at the start and a price at the end.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionCommissionComponentItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionCommissionItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionDetailsItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.AnimatedCollapseIcon
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TransactionDetails(
    modifier: Modifier = Modifier,
    transaction: TransactionListItem.Transaction,
    model: TransactionDetailsViewModel = koinViewModel(
        key = transaction.transactionId.toString()
    ) {
        // Hands the list item to the ViewModel's constructor through Koin parameters. This only
        // takes effect when the instance is first created for that key.
        parametersOf(transaction)
    }
) {
    // Until the flow emits, UiState.Loading is used. Collection runs only while the lifecycle is
    // at least STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // Modifier.align(Alignment.Horizontal) is used below, so this lambda runs in a ColumnScope and
    // each call adds a vertical child.
    UpdateableContent(uiState = uiState, modifier = modifier.padding(vertical = SQTheme.spacings.baseline)) { transactionDetails ->
        var costsExpanded by rememberSaveable {
            // rememberSaveable keeps the costs panel's expanded state across configuration changes
            // and recreation. It starts collapsed.
            mutableStateOf(false)
        }
        Text(
            text = stringResource(R.string.sq_order_id, transactionDetails.transaction.transactionId?.toString().orEmpty()),
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .align(Alignment.Start),
            style = SQTheme.typography.titleMediumRegular
        )

        Text(
            text = transactionDetails.transaction.insertionDate,
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .align(Alignment.Start),
            style = SQTheme.typography.captionRegular
        )

        Text(
            text = transactionDetails.transaction.action.orEmpty(),
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
                .align(Alignment.Start),
            style = SQTheme.typography.bodyRegular
        )

        // The stock name row is added only for transactions flagged hasProduct.
        if (transactionDetails.transaction.hasProduct) {
            Text(
                text = transactionDetails.transaction.stockName.orEmpty(),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .align(Alignment.Start),
                style = SQTheme.typography.bodyRegular
            )
        }

        // This row reads unitPrice, quantity and stockCurrency from the `transaction` parameter,
        // not from the loaded details. For example, quantity 10 shows "10 × " followed by the
        // formatted unit price.
        if (transaction.unitPrice != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.sq_unit_price),
                    style = SQTheme.typography.bodyRegular
                )
                // The weighted spacer takes the free width, pushing the quantity and price to the
                // end of the row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "${transaction.quantity} × ",
                    style = SQTheme.typography.bodyRegular
                )
                Price(price = transaction.unitPrice, currency = transaction.stockCurrency)
            }
        }

        // The costs header appears only when a commission string exists. It toggles costsExpanded,
        // and it is only clickable when hasCommission is true.
        transactionDetails.transaction.commission?.let {
            CommissionContentHeader(
                expanded = costsExpanded,
                hasCommission = transactionDetails.hasCommission,
                commission = it,
                netAmountCurrency = transactionDetails.transaction.netAmountCurrency,
                onClick = {
                    costsExpanded = !costsExpanded
                }
            )
        }
        // Both conditions must hold, so a header that can be toggled still shows nothing if the
        // details carry no commission item. The let inside repeats the null check to get a
        // non-null value for CommissionsContent.
        AnimatedVisibility(
            visible = costsExpanded && transactionDetails.commission != null,
            content = {
                transactionDetails.commission?.let {
                    CommissionsContent(item = it)
                }
            })

        // The net amount row is skipped entirely when there is no net amount.
        if (transactionDetails.transaction.netAmount != null) {
            PriceRow(
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.small),
                labelRes = R.string.sq_net_amount,
                price = transactionDetails.transaction.netAmount!!,
                currency = transactionDetails.transaction.netAmountCurrency
            )
        }
        // In multi-currency transactions, the net amount is repeated in the account currency. It
        // is wrapped in parentheses and aligned to the end, and only shown when that converted
        // value is present.
        if (transactionDetails.transaction.isMultiCurrencies) {
            if (transactionDetails.transaction.netAmountInAccountCurrency != null) {
                Price(
                    modifier = Modifier
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(top = SQTheme.spacings.xSmall)
                        .align(Alignment.End),
                    price = transactionDetails.transaction.netAmountInAccountCurrency!!,
                    currency = transactionDetails.transaction.accountCurrency,
                    prefix = "(",
                    suffix = ")"
                )
            }
        }

        // The balance row is always drawn. Without a balance it shows a placeholder text with a
        // null currency.
        if (transactionDetails.transaction.balance != null) {
            PriceRow(
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.small),
                labelRes = R.string.sq_balance,
                price = transactionDetails.transaction.balance!!,
                currency = transactionDetails.transaction.accountCurrency
            )
        } else {
            PriceRow(
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.small),
                labelRes = R.string.sq_balance,
                price = stringResource(id = R.string.sq_transaction_details_no_balance),
                currency = null
            )
        }
    }
}

@Composable
private fun CommissionContentHeader(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    hasCommission: Boolean,
    commission: String,
    netAmountCurrency: String?,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The top padding lies outside the click area, and the horizontal
    // padding is inside it, so the ripple spans the full width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SQTheme.spacings.xSmall)
            .clickable(enabled = hasCommission, onClick = onClick)
            .padding(horizontal = SQTheme.spacings.baseline)
    ) {
        Text(
            text = stringResource(id = R.string.sq_costs),
            style = SQTheme.typography.bodyRegular
        )
        // The expand icon is only shown when the header is clickable.
        if (hasCommission) {
            AnimatedCollapseIcon(
                modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
                isExpanded = expanded
            )
        }
        // fill = true makes the spacer take all remaining width, keeping the price at the end.
        Spacer(modifier = Modifier.weight(1F, true))
        Price(price = commission, currency = netAmountCurrency)
    }
}

@Composable
internal fun CommissionsContent(modifier: Modifier = Modifier, item: TransactionCommissionItem) {
    // Inside run, `this` is the caller's modifier plus fillMaxWidth. The padding added to it
    // therefore acts as an outer margin around the card.
    modifier.fillMaxWidth().run {
        Card(
            modifier = padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            ),
            backgroundColor = MaterialTheme.colors.background,
            elevation = CardDefaults.noElevation()
        ) {
            Column(modifier = Modifier.padding(SQTheme.spacings.baseline)) {
                // Components are drawn first and the optional total last. All of them use the same
                // currency list.
                item.components.forEach { component ->
                    Commission(item = component, currencies = item.currencies)
                }
                item.total?.let { total ->
                    Commission(item = total, currencies = item.currencies)
                }
                // A blank or whitespace-only warnings string adds no text.
                if (item.warnings.isNotBlank()) {
                    Text(
                        text = item.warnings,
                        modifier = Modifier.padding(top = SQTheme.spacings.small),
                        style = SQTheme.typography.bodyRegular
                    )
                }
            }
        }
    }
}

@Composable
private fun Commission(
    modifier: Modifier = Modifier,
    item: TransactionCommissionComponentItem,
    currencies: List<String>
) {
    // As in CommissionsContent, run exposes the extended modifier as `this` for the Column.
    modifier.fillMaxWidth().run {
        Column(modifier = this) {
            Text(item.name, style = SQTheme.typography.bodyRegular)
            // Amounts are matched to currencies by position. For example, amounts ["1.00", "0.90"]
            // with currencies ["EUR"] give "1.00" with EUR and "0.90" with a null currency,
            // because getOrNull returns null past the end.
            item.amounts.forEachIndexed { index, s ->
                Price(
                    modifier = Modifier.align(Alignment.End),
                    price = s,
                    currency = currencies.getOrNull(index)
                )
            }
        }
    }
}

@Composable
private fun PriceRow(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    price: String,
    currency: String?
) {
    // SpaceBetween places the label at the start and the price at the end. Both are aligned to
    // their top edge when either wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(id = labelRes),
            style = SQTheme.typography.bodyRegular
        )
        Price(price = price, currency = currency)
    }
}
