/*
 * Renders a top-up confirmation screen from a TopUpSummaryItem. It shows a toolbar, label/value
 * rows for the debit account and the amount, an optional estimated-amount row with an info icon,
 * an optional fee-schedule text with a link, and a confirm button at the bottom. The screen keeps
 * only one piece of local state, a flag for whether the tooltip is shown. Every user action leaves
 * the screen through the onTopUpConfirm and onQuit callbacks or through the platform URI handler.
 * A preview composable renders the screen with sample data.
 */
package com.mivetix.cards.presentation.ui.screen.top_up.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.common.HtmlText
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.component.SQTooltipComponent
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

@Composable
fun TopUpSummaryFormScreen(
    modifier: Modifier,
    pageTitle: String,
    item: TopUpSummaryItem,
    isLoading: Boolean,
    onTopUpConfirm: () -> Unit,
    onQuit: () -> Unit,
) {
    // LocalUriHandler.current can only be read during composition, so it is captured here and
    // later passed to HtmlText as the link-click handler.
    val uriHandler = LocalUriHandler.current
    // Wrapped in remember, so the flag survives recomposition but is not saved across
    // configuration changes. The info icon sets it to true and tooltip dismissal sets it back to
    // false.
    val displayTooltip = remember { mutableStateOf(false) }
    // The Box lets the confirm button be laid over the column and pinned to the bottom edge,
    // independent of how tall the column is.
    Box(
        modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            SQToolbar(
                modifier = Modifier
                    .padding(
                        vertical = 16.dp
                    ),
                pageTitle = pageTitle,
                onQuit = onQuit
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The label gets weight(1f) so it takes the leftover width and pushes the value to the
            // right edge, with at least an 8dp gap between them.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
            {
                Text(
                    text = stringResource(R.string.cards_top_up_confirm_debit_account),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // If no debit account is selected, the row still appears, with an empty value
                // beside the label.
                Text(
                    text = item.selectedDebitAccount?.displayName ?: "",
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Top alignment makes a label and a value that wrap to different heights start on the
            // same line.
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
            {
                Text(
                    text = stringResource(R.string.cards_top_up_confirm_amount),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = item.amountWithCurrency,
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02
                )
            }

            // The row and its leading spacer are inside the let, so when the estimated amount is
            // null no extra 16dp gap is left behind.
            item.estimatedAmountWithCurrency?.let { estimatedAmountWithCurrency ->
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    // This weighted inner Row puts the label and the info icon together on the
                    // left. The icon therefore sits right after the label text rather than at the
                    // far edge.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.cards_top_up_confirm_stimated_amount),
                            style = SQTheme.typography.bodyRegular,
                            color = SQTheme.colors.core02
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // requiredSize fixes the tap area at 24dp even if parent constraints are
                        // tighter. Role.Button tells accessibility services that the area is a
                        // button, and a tap only raises the tooltip flag.
                        Box(
                            modifier = Modifier
                                .requiredSize(24.dp)
                                .clickable(
                                    role = Role.Button
                                ) {
                                    displayTooltip.value = true
                                }
                        ) {
                            Icon(
                                painterResource(R.drawable.cards_icon_info_outlined),
                                contentDescription = null,
                                tint = SQTheme.colors.info
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = estimatedAmountWithCurrency,
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02
                    )
                }
            }
            // This block appears only when a fee schedule URL exists. The URL is formatted into
            // the string resource and the result is parsed in legacy HTML mode. Link taps are
            // handed to uriHandler.openUri.
            item.feeScheduleUrl?.let { feeScheduleUrl ->
                Spacer(modifier = Modifier.height(16.dp))
                HtmlText(
                    HtmlCompat.fromHtml(
                        stringResource(id = R.string.cards_top_up_prepaid_fees_details_tooltip, feeScheduleUrl),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    color = SQTheme.colors.core03,
                    linkColor = SQTheme.colors.info,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = SQTheme.typography.captionMediumRegular,
                    onClick = uriHandler::openUri
                )
            }
        }
        // Declared after the Column inside the same Box, so it is drawn on top of any column
        // content that reaches the bottom. isLoading is passed through unchanged, and this screen
        // does not block repeat confirms itself.
        SQPrimaryButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            text = stringResource(R.string.cards_top_up_confirm_button),
            onClick = onTopUpConfirm,
            isLoading = isLoading
        )
    }

    // Composed outside the Box and only while the flag is true. Dismissing resets the flag, so the
    // tooltip can be opened again from the icon.
    if (displayTooltip.value) {
        SQTooltipComponent(
            text = stringResource(R.string.cards_top_up_estimated_amount_tooltip),
            onDismissRequest = { displayTooltip.value = false }
        )
    }
}

/**
 * Sample data for the design preview. TopUpSummaryItem is built from positional arguments, and
 * every callback is a no-op.
 */
@Preview
@Composable
private fun TopUpSummaryFormFormScreenPreview() {
    val linkedAccount = LinkedAccountsItem(
        portfolioId = "123456789",
        amount = 5550.0,
        currency = "CHF",
        portfolioType = "Trading"
    )
    TopUpSummaryFormScreen(
        modifier = Modifier.fillMaxSize(),
        pageTitle = "TopUp",
        item = TopUpSummaryItem(
            "CHF",
            "0",
            linkedAccount,
            "https://www.fees.example/",
            "500.00 CHF",
        ),
        isLoading = false,
        onTopUpConfirm = {},
        onQuit = {}
    )
}
