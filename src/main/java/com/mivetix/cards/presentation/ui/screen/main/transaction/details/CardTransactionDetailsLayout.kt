/*
 * Renders a card transaction's detail screen into a ConstraintLayout scope that the caller
 * supplies, with a toolbar, a rounded section card, and a status chip stacked vertically. The
 * toolbar is pinned to the parent's top, the section to the toolbar's bottom, and the chip to the
 * section's bottom. The section shows the merchant icon, name, and optional date, then amount,
 * optional crypto provider, and address rows. invoke records the scope's helper hash before
 * resetting, emits every constrained child, then compares the hash and calls onHelpersChanged when
 * it differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // reads ConstraintLayoutBaseScope.helpersHashCode (@PublishedApi internal)

package com.mivetix.cards.presentation.ui.screen.main.transaction.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivetix.cards.domain.model.transaction.CardTransactionStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.formatter.DateFormatter
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQChip
import com.mivetix.cards.presentation.ui.view.SQIcon

/**
 * Holds no state of its own: every call to invoke reads the constructor values afresh, and scope
 * is shared with the caller, which also owns the reaction to onHelpersChanged.
 */
internal class CardTransactionDetailsLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pageTitle: String,
    private val onQuit: () -> Unit,
    private val transaction: TransactionItem.CardTransaction,
) {
    @Composable
    operator fun invoke() = with(scope) {
        // The value must be read before reset, so it reflects the constraints from the previous
        // pass and can be compared with the one this pass builds.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's previously created references before createRefs, so each pass gets
        // the same three fresh refs instead of piling up new ones.
        reset()
        val (toolbarRef, sectionsRef, chipRef) = createRefs()

        SQToolbar(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .constrainAs(toolbarRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            pageTitle = pageTitle,
            onQuit = onQuit,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(sectionsRef) {
                    // The 16dp margin is measured from the toolbar's bottom edge, which already
                    // includes the toolbar's own 16dp vertical padding.
                    top.linkTo(toolbarRef.bottom, 16.dp)
                    start.linkTo(parent.start)
                }
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .background(
                    color = SQTheme.colors.background,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An 80dp clipped container holding a 48dp image; the tint is core04 while the
            // transaction is pending and core01 otherwise.
            SQIcon(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(42.dp))
                    .background(
                        color = SQTheme.colors.container,
                    ),
                size = 48.dp,
                imageRes = transaction.merchantCategory.icon,
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    color = if (transaction.isPending) {
                        SQTheme.colors.core04
                    } else {
                        SQTheme.colors.core01
                    },
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null or blank merchant name shows "N/A". For example, "  " becomes null
                // through ifBlank and then falls back to "N/A".
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = transaction.merchantName
                        ?.ifBlank { null }
                        ?: "N/A",
                    style = SQTheme.typography.headlineMedium,
                    color = SQTheme.colors.core02,
                )
                // The spacer and date line appear only when createdAt is non-null. If the
                // formatter returns null, an empty text still takes the 4dp gap.
                transaction.createdAt?.let { createdAt ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = DateFormatter.format(date = createdAt) ?: "",
                        style = SQTheme.typography.footnoteRegular,
                        color = SQTheme.colors.core03,
                    )
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The label and value sit at opposite edges because of SpaceBetween; the same
                // pattern is used for every row in this column.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = stringResource(id = R.string.cards_transaction_details_amount_text),
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02,
                    )
                    // A null formatted amount shows "N/A", but an empty string is shown as is,
                    // unlike the merchant name and address.
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = transaction.formattedAmount ?: "N/A",
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02,
                    )
                }
                // The spacer sits inside let, so when there are no crypto details the address row
                // keeps a single 10dp gap below the amount.
                transaction.cryptoDetails?.let { cryptoTransactionDetails ->
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            modifier = Modifier.wrapContentSize(),
                            text = stringResource(id = R.string.cards_transaction_details_powered_by_text),
                            style = SQTheme.typography.bodyRegular,
                            color = SQTheme.colors.core02,
                        )
                        Text(
                            modifier = Modifier.wrapContentSize(),
                            text = cryptoTransactionDetails.displayName,
                            style = SQTheme.typography.bodyRegular,
                            color = SQTheme.colors.core02,
                        )
                    }
                }
                // This spacer always separates the address row from whichever row precedes it,
                // amount or crypto provider.
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = stringResource(id = R.string.cards_address),
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02,
                    )
                    // Keeps at least a 16dp gap between the label and a long address value.
                    Spacer(modifier = Modifier.width(16.dp))
                    // End alignment keeps a wrapped multi-line address flush with the right edge,
                    // matching the single-line values above. A null or blank address shows "N/A".
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = transaction.merchantAddress
                            ?.ifBlank { null }
                            ?: "N/A",
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }

        // Placed 8dp below the section card. Its text falls back to "N/A" when the transaction has
        // no status string resource.
        SQChip(
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 8.dp)
                .constrainAs(chipRef) {
                    top.linkTo(sectionsRef.bottom, 8.dp)
                    start.linkTo(parent.start)
                },
            text = transaction.statusNameRes?.let { stringResource(id = it) } ?: "N/A",
            textStyle = SQTheme.typography.captionMediumRegular,
            textColor = if (transaction.status == CardTransactionStatus.EXECUTED) {
                // Only EXECUTED uses white text on the success background; every other status uses
                // core02 text on core06, following the when branch below.
                Color.White
            } else {
                SQTheme.colors.core02
            },
            chipsColor = ChipDefaults.chipColors(
                backgroundColor = when (transaction.status) {
                    CardTransactionStatus.EXECUTED -> SQTheme.colors.success
                    else -> SQTheme.colors.core06
                },
            ),
        )

        // This runs after every constrainAs above has contributed to the hash, so a difference
        // means this pass changed the constraint set, and the caller is told through
        // onHelpersChanged.
        if (scope.helpersHashCode != helpersHashCode) onHelpersChanged()
    }
}
