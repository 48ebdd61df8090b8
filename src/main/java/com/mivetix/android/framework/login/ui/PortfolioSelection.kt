package com.mivetix.android.framework.login.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.login.presentation.model.ClientItem

/**
 * Shows the given clients as a scrolling column of tappable rows inside an SQDialog, passing the
 * tapped ClientItem to onPortfolioSelected.
 */
@Composable
fun PortfolioSelection(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    title: String,
    portfolioList: List<ClientItem>,
    onPortfolioSelected: (ClientItem) -> Unit,
) {
    // onDismissRequested does nothing here, so the dialog only goes away when the caller passes
    // isVisible as false, for example after handling onPortfolioSelected.
    SQDialog(
        modifier = modifier,
        isVisible = isVisible,
        title = title,
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows appear in list order. All of them are composed at once, not lazily, and
                // verticalScroll lets a long list scroll within the dialog.
                for (client in portfolioList) {
                    // Each row's click lambda captures its own client, so a tap reports exactly
                    // that item.
                    PortfolioListItem(
                        item = client,
                        modifier = Modifier.clickable { onPortfolioSelected(client) },
                    )
                }
            }
        },
        // The dialog has no action buttons
        primaryButton = {},
        onDismissRequested = {},
    )
}

/**
 * Draws one row with the client id above its total amount.
 */
@Composable
private fun PortfolioListItem(
    item: ClientItem,
    modifier: Modifier = Modifier,
) {
    // The caller's clickable modifier comes before fillMaxWidth and padding, so the whole padded,
    // full-width area responds to taps.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SQTheme.spacings.baseline,
                    vertical = SQTheme.spacings.small,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = item.id,
            style = SQTheme.typography.bodyMedium,
        )
        // A null totalAmount is shown as an empty string, so this second Text is still composed.
        Text(
            text = item.totalAmount ?: "",
            style = SQTheme.typography.bodyRegular,
        )
    }
}
