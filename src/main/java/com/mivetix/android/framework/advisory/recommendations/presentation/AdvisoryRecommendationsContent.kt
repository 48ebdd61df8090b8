/*
 * Renders the advisory recommendations section as a title row with an info button, followed by a
 * body chosen by the display mode. The mode supplies the info link, and in list and table modes it
 * also supplies the recommendations. Recommendation and trade clicks are not handled here; they
 * are passed on to the list and table composables.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

@Composable
internal fun AdvisoryRecommendationsContent(
    displayMode: DisplayMode,
    onRecommendationClick: (RecommendationListItem.Recommendation) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // Read here during composition because the click lambda below runs outside composition and
    // cannot read composition locals itself.
    val uriHandler = LocalUriHandler.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the title all the width the icon button leaves, which keeps the
            // button at the end of the row. The first padding adds baseline spacing on both sides,
            // and the second adds baseline spacing only above.
            ContainerTitle(
                title = stringResource(R.string.sq_advisory_title),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        vertical = 0.dp,
                        horizontal = SQTheme.spacings.baseline,
                    )
                    .padding(
                        top = SQTheme.spacings.baseline,
                        start = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
            )

            // Setting the primary colour as the content colour tints the info icon with it.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
                // The info link is read from the display mode's common type, so the button appears
                // and behaves the same in the empty, list and table states.
                IconButton(
                    onClick = { uriHandler.safeOpenUri(displayMode.infoLink) },
                    content = { Icon(Icons.Default.Info, "") },
                )
            }
        }

        // Empty mode shows a placeholder instead of recommendations. List mode gets only the
        // recommendation callback, while table mode also gets the trade callback.
        when (displayMode) {
            is DisplayMode.Empty -> EmptyAdvisoryQuoteList(
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline)
                    .fillMaxWidth(),
            )

            is DisplayMode.ListMode -> RecommendationsList(
                recommendations = displayMode.recommendations,
                onRecommendationClick = onRecommendationClick,
            )

            is DisplayMode.TableMode -> RecommendationsTable(
                recommendations = displayMode.recommendations,
                onRecommendationClick = onRecommendationClick,
                onTradeClick = onTradeClick,
            )
            else -> {}
        }
    }
}
