/*
 * Renders the quotes widget configuration screen: a top bar, then, once update intervals have
 * arrived, a card holding an interval dropdown, a clickable mock-up of the widget and an add
 * button. The screen reads three flows from the view model and sends interval and display-mode
 * changes back to its setters, while quote taps and the add tap go to the caller's callbacks. The
 * mock-up draws one cell per quote slot and then a refresh cell whose index equals quotes.size.
 * ConfigurationForm relies on that index to tell a display-mode toggle apart from a quote tap.
 * Null slots stay as empty but clickable cells.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.mivetix.android.R
import com.mivetix.android.framework.common.extensions.toFormattedTime
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalsItem

@Composable
fun QuotesWidgetConfiguration(
    modifier: Modifier = Modifier,
    quotesWidgetConfigurationViewModel: QuotesWidgetConfigurationViewModel,
    onQuoteClick: (quoteIndex: Int) -> Unit,
    onAddClick: () -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // updateIntervals starts as null until its flow emits. The other two flows are collected
    // without an initial value, which Compose allows only for StateFlow, so they always have a
    // current value.
    val updateIntervals by quotesWidgetConfigurationViewModel.updateIntervals.collectAsState(initial = null)
    val quotes by quotesWidgetConfigurationViewModel.quotes.collectAsState()
    val displayMode by quotesWidgetConfigurationViewModel.displayMode.collectAsState()

    ConfigurationTopBar()
    // While no intervals have been emitted, only the top bar is shown and the form is left out
    // entirely.
    updateIntervals?.let {
        ConfigurationForm(
            updateIntervals = it,
            quotes = quotes,
            displayMode = displayMode,
            onIntervalChange = quotesWidgetConfigurationViewModel::setSelectedInterval,
            onQuoteClick = onQuoteClick,
            onDisplayModeChange = quotesWidgetConfigurationViewModel::setDisplayMode,
            onAddClick = onAddClick,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
        )
    }
}

/**
 * Shows the app name as a flat bar on the screen background colour.
 */
@Composable
private fun ConfigurationTopBar(
    modifier: Modifier = Modifier,
) = TopAppBar(
    title = {
        Text(
            text = stringResource(id = R.string.app_name),
            style = SQTheme.typography.captionBold
        )
    },
    modifier = modifier,
    backgroundColor = MaterialTheme.colors.background,
    elevation = AppBarDefaults.noElevation()
)

/**
 * Stateless form: every value comes in as a parameter and every user action goes out through a
 * callback, so it recomposes only when the collected state changes.
 */
@Composable
private fun ConfigurationForm(
    updateIntervals: QuotesWidgetUpdateIntervalsItem,
    quotes: List<QuoteItem?>,
    displayMode: QuotesWidgetDisplayModeItem,
    modifier: Modifier = Modifier,
    onIntervalChange: (QuotesWidgetUpdateIntervalItem) -> Unit,
    onQuoteClick: (Int) -> Unit,
    onDisplayModeChange: (QuotesWidgetDisplayModeItem) -> Unit,
    onAddClick: () -> Unit,
) {
    Card(modifier = modifier, elevation = CardDefaults.noElevation()) {
        Column(
            modifier =
            Modifier.padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The dropdown shows each interval through its labelRes and marks the interval the
            // view model reports as selected. A pick is passed straight to onIntervalChange, and
            // the new selection appears only after the view model emits it.
            SQDropdownMenu(
                labelRes = R.string.widget_update_interval,
                items = updateIntervals.intervals,
                selectedValue = updateIntervals.selectedInterval,
                itemToStringMapper = { interval -> stringResource(interval.labelRes) },
                onItemSelected = { onIntervalChange(it) }
            )
            // Sized from the widget preview dimension resources and centred, so the mock-up keeps
            // a fixed widget-like size whatever the screen width is.
            QuotesWidgetPreview(
                modifier =
                Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .size(
                        width = dimensionResource(R.dimen.widget_preview_width),
                        height = dimensionResource(R.dimen.widget_preview_height)
                    )
                    .align(Alignment.CenterHorizontally),
                quotes = quotes,
                displayMode = displayMode,
                onCellClick = { index ->
                    // The cell after the quotes toggles the display mode
                    if (index == quotes.size) {
                        // As an expression, this when must cover every display mode, so each tap
                        // swaps to the other mode. For example, ABSOLUTE becomes PERCENT.
                        onDisplayModeChange(
                            when (displayMode) {
                                QuotesWidgetDisplayModeItem.ABSOLUTE -> QuotesWidgetDisplayModeItem.PERCENT
                                QuotesWidgetDisplayModeItem.PERCENT -> QuotesWidgetDisplayModeItem.ABSOLUTE
                            }
                        )
                    } else {
                        // Any index below quotes.size is a quote slot, empty or not. With three
                        // slots, indices 0 to 2 come here and index 3 toggles the mode.
                        onQuoteClick(index)
                    }
                }
            )
            // Enabled only when at least one slot holds a quote. For example, [null, null, null]
            // disables the button, while [null, q, null] enables it.
            Button(
                onClick = onAddClick,
                modifier = Modifier.fillMaxWidth().padding(top = SQTheme.spacings.small),
                enabled = quotes.filterNotNull().isNotEmpty(),
                elevation = ButtonDefaults.noElevation()
            ) {
                Text(
                    text = stringResource(id = R.string.widget_add),
                    style = SQTheme.typography.captionBold
                )
            }
        }
    }
}

@Composable
private fun QuotesWidgetPreview(
    quotes: List<QuoteItem?>,
    displayMode: QuotesWidgetDisplayModeItem,
    modifier: Modifier = Modifier,
    onCellClick: (Int) -> Unit,
) {
    // The corner radius uses widgetTopBorderWidth, and the border uses the same stroke width and
    // divider colour as the separators between cells.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(SQTheme.dimensions.widgetTopBorderWidth),
        border = BorderStroke(
            width = SQTheme.dimensions.widgetBorderStroke,
            color = SQTheme.colors.divider
        ),
        elevation = CardDefaults.noElevation()
    ) {
        Column {
            // Primary-coloured strip across the top of the mock-up, with its height taken from a
            // dimension resource.
            Box(
                modifier =
                Modifier.fillMaxWidth()
                    .height(dimensionResource(R.dimen.widget_border_top_height))
                    .background(MaterialTheme.colors.primary)
            )
            Row(modifier = Modifier.fillMaxSize()) {
                // Each quote cell and the refresh cell all carry weight 1f, so with n slots each
                // one gets an equal 1/(n+1) share of the width left after the dividers. For
                // example, three slots give four quarter-width cells.
                quotes.forEachIndexed { index, quote ->
                    QuotesWidgetQuotePreview(
                        quote = quote,
                        displayMode = displayMode,
                        modifier =
                        Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable { onCellClick(index) }
                    )
                    // A divider follows every quote cell, including the last one, so there is
                    // always a separator before the refresh cell.
                    Box(
                        modifier =
                        Modifier
                            .width(SQTheme.dimensions.widgetBorderStroke)
                            .fillMaxHeight()
                            .background(SQTheme.colors.divider)
                    )
                }
                // Reports quotes.size as its index, which is the value ConfigurationForm checks to
                // toggle the display mode. Because clickable comes before padding, the whole
                // weighted cell responds to taps, not just its padded content.
                QuotesWidgetRefreshPreview(
                    modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clickable { onCellClick(quotes.size) }
                        .padding(horizontal = SQTheme.spacings.xSmall),
                    displayMode = displayMode
                )
            }
        }
    }
}

@Composable
private fun QuotesWidgetQuotePreview(
    quote: QuoteItem?,
    displayMode: QuotesWidgetDisplayModeItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null quote draws nothing, but the column still fills its cell and keeps the clickable
        // modifier from the caller.
        if (quote != null) {
            // Colour follows the sign of variation: below zero is negative, above zero is
            // positive, and exactly zero is neutral. For example, -0.5 picks
            // productVariationNegative.
            val variationColor =
                when {
                    quote.variation < 0 -> SQTheme.colors.productVariationNegative
                    quote.variation > 0 -> SQTheme.colors.productVariationPositive
                    else -> SQTheme.colors.productVariationNeutral
                }
            val variationTextColor =
                when {
                    quote.variation < 0 -> SQTheme.colors.productVariationNegativeText
                    quote.variation > 0 -> SQTheme.colors.productVariationPositiveText
                    else -> SQTheme.colors.productVariationNeutralText
                }
            // ABSOLUTE shows lastChange, with null shown as empty text. PERCENT shows
            // readableLastChangePercent as it is.
            val lastChange =
                when (displayMode) {
                    QuotesWidgetDisplayModeItem.ABSOLUTE -> quote.lastChange ?: ""
                    QuotesWidgetDisplayModeItem.PERCENT -> quote.readableLastChangePercent
                }
            // Each line is a single line with an ellipsis, so long symbols or prices are cut off
            // instead of wrapping and changing the cell height.
            Text(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.xSmall),
                text = quote.symbol,
                style = SQTheme.typography.captionRegular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Text(
                modifier =
                Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .padding(horizontal = SQTheme.spacings.xSmall),
                text = quote.last,
                style = SQTheme.typography.captionRegular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // The background sits between the two padding calls. The top padding stays outside the
            // coloured band, while the vertical padding lies inside it, so the band is taller than
            // its text and fills the full cell width.
            Text(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.xSmall)
                    .background(variationColor)
                    .padding(vertical = SQTheme.spacings.xSmall),
                text = lastChange,
                color = variationTextColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = SQTheme.typography.captionMedium
            )
        }
    }
}

@Composable
private fun QuotesWidgetRefreshPreview(
    displayMode: QuotesWidgetDisplayModeItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The time is formatted once, when this cell first enters composition, and remember keeps
        // that same string across recompositions, including display-mode toggles.
        var state by remember {
            mutableStateOf(System.currentTimeMillis().toFormattedTime())
        }
        Text(
            text = stringResource(R.string.widget_updated),
            style = SQTheme.typography.captionRegular,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Text(
            modifier = Modifier.padding(top = SQTheme.spacings.xSmall),
            text = state,
            style = SQTheme.typography.captionRegular,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // A switch-like row: "%" on the left, "$" on the right, with a track and cursor between
        // them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier =
                Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .padding(vertical = SQTheme.spacings.xSmall),
                text = "%",
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = SQTheme.typography.captionRegular
            )
            // The weighted box takes the space between the two labels. Its alignment places the
            // cursor next to "$" for ABSOLUTE and next to "%" for PERCENT.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment =
                    when (displayMode) {
                        QuotesWidgetDisplayModeItem.ABSOLUTE -> Alignment.CenterEnd
                        QuotesWidgetDisplayModeItem.PERCENT -> Alignment.CenterStart
                    }
            ) {
                // Box children stack in order, so the divider is drawn first as the track and the
                // circle is drawn over it.
                SQDivider()
                // Clip comes before background so the fill is painted inside the circle and not as
                // a square. The diameter comes from widgetCursorSize.
                Box(
                    modifier =
                    Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.primary)
                        .size(SQTheme.dimensions.widgetCursorSize)
                )
            }
            Text(
                modifier =
                Modifier
                    .padding(top = SQTheme.spacings.xSmall)
                    .padding(vertical = SQTheme.spacings.xSmall),
                text = "$",
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = SQTheme.typography.captionRegular
            )
        }
    }
}
