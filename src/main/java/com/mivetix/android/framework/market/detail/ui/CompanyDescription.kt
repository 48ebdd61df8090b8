/*
 * Shows a card with one stock's company description and its contact rows. The data comes from a
 * view model that Koin resolves with stockKey as its parameter. The composable collects the view
 * model's companyDescription StateFlow and draws nothing until it holds a Success whose item has a
 * description. Each contact entry becomes a row with dividers between rows, and a row opens a link
 * only when its entry carries a uri.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContactInfoRow
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.model.CompanyDescriptionItem
import com.mivetix.android.framework.quotesV2.companyDescription.presentation.CompanyDescriptionViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CompanyDescription(
    stockKey: String,
    modifier: Modifier = Modifier,
    model: CompanyDescriptionViewModel = koinViewModel { parametersOf(stockKey) },
) {
    // Nothing is shown until the description has loaded successfully
    val item = (model.companyDescription.collectAsState().value as? UiState.Success<CompanyDescriptionItem>)?.data ?: return
    // A loaded item whose hasDescription is false also leaves this slot blank, so a Success state
    // alone is not enough to show the card.
    if (!item.hasDescription) return
    val uriHandler = LocalUriHandler.current

    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading has no bottom padding, so the description's all-round padding alone sets
            // the gap beneath it.
            Text(
                text = stringResource(id = R.string.sq_company),
                modifier = Modifier.padding(
                    start = SQTheme.spacings.baseline,
                    top = SQTheme.spacings.baseline,
                    end = SQTheme.spacings.baseline,
                ),
                style = SQTheme.typography.footnoteRegular,
            )

            Text(
                text = item.description,
                modifier = Modifier.padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.captionRegular,
            )

            item.contactInfos.forEachIndexed { index, infos ->
                val onClick = infos.uri?.let { { uriHandler.safeOpenUri(it) } }
                ContactInfoRow(
                    icon = painterResource(infos.iconRes),
                    text = infos.text,
                    onClick = onClick,
                )

                // Dividers go only between rows: with three entries lastIndex is 2, so dividers
                // follow indices 0 and 1 and none follows the last row.
                if (index < item.contactInfos.lastIndex) SQDivider()
            }
        }
    }
}
