/*
 * Renders one transaction as a row with two columns. The left column takes the spare width and
 * shows the action, an optional product name, the unit price and a details icon. The right column
 * is stretched to the row's height and shows an optional filter icon above the insertion date.
 * Every click hands the same transaction back through one of the three callbacks. The whole row is
 * clickable only when the transaction has a stock key, while the details and filter icons have
 * their own click handlers.
 */
package com.mivetix.android.framework.accountV2.common.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The filter callback defaults to null, and passing null hides the filter icon even for
 * transactions that have a product.
 */
@Composable
fun AccountTransactionItem(
    modifier: Modifier = Modifier,
    transaction: TransactionListItem.Transaction,
    onTransactionClick: (TransactionListItem.Transaction) -> Unit,
    onTransactionDetailsClick: (TransactionListItem.Transaction) -> Unit,
    onTransactionFilterClick: ((TransactionListItem.Transaction) -> Unit)? = null
) {
    // IntrinsicSize.Min sizes the row to its tallest child, so the right column's fillMaxHeight
    // matches the left column instead of growing to the parent's maximum. That lets SpaceBetween
    // pin the filter icon to the top and the date to the bottom. Because clickable comes before
    // padding, the padded area is part of the tap target.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clickable(
                enabled = transaction.stockKey != null,
                onClick = { onTransactionClick(transaction) }
            )
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this column all the width left after the unweighted right column is
        // measured.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = SQTheme.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null action is shown as empty text, which still takes up a line of height.
            Text(
                text = transaction.action ?: "",
                color = transaction.actionColor,
                style = SQTheme.typography.captionRegular
            )

            // Only an exactly empty product is skipped, so a product made of spaces still takes up
            // a line.
            if (transaction.product != "") {
                Text(
                    text = transaction.product,
                    modifier = Modifier
                        .align(Alignment.End),
                    style = SQTheme.typography.captionMedium,
                    textAlign = TextAlign.End,
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.small)
                    .align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Price(
                    Modifier.padding(end = SQTheme.spacings.small),
                    transaction.unitPrice ?: "",
                    transaction.stockCurrency,
                    textStyle = SQTheme.typography.captionRegular
                )

                // The icon's own clickable handles its taps, so tapping it calls the details
                // callback rather than the row's click.
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_about),
                    contentDescription = stringResource(R.string.sq_details),
                    modifier = Modifier.clickable(
                        onClick = { onTransactionDetailsClick(transaction) }
                    ),
                    tint = MaterialTheme.colors.secondary
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Visibility depends on the hasProduct flag, which is separate from the product string
            // checked in the left column, and also on a filter callback being supplied.
            if (transaction.hasProduct && onTransactionFilterClick != null) {
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_filter),
                    contentDescription = stringResource(R.string.sq_filter),
                    modifier = Modifier
                        .clickable(
                            onClick = { onTransactionFilterClick(transaction) }
                        )
                        .align(Alignment.End),
                    tint = MaterialTheme.colors.secondary
                )
            }

            // With SpaceBetween and both children present, the date sits at the bottom of the row.
            // When the filter icon is absent, the date is the only child and is placed at the top.
            Text(
                text = transaction.insertionDate,
                modifier = Modifier
                    .padding(bottom = SQTheme.spacings.xSmall),
                style = SQTheme.typography.captionRegular,
            )
        }
    }
}
