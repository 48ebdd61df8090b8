/*
 * Renders a stock's fullquote data as a card of label and value rows, fed by a FullquoteViewModel
 * that Koin creates with the stock key as its parameter. Fullquote collects the field list, the
 * expanded flag and the show-more visibility from the view model, and draws one FullquoteField row
 * per item. Each row pairs FieldLabel, which picks label text by item subtype, with FieldValue,
 * which picks a clickable, range or selectable renderer. Taps go back out through the matching
 * callback the caller passed in, and the show-more button toggles expansion inside the view model.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ShowMoreButton
import com.mivetix.android.framework.quotesV2.fullquote.presentation.FullquoteViewModel
import com.mivetix.android.framework.quotesV2.fullquote.presentation.model.FullquotePairItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
public fun Fullquote(
    stockKey: String,
    modifier: Modifier = Modifier,
    fullquoteViewModel: FullquoteViewModel = koinViewModel { parametersOf(stockKey) },
    onDateClick: (FullquotePairItem.Date) -> Unit,
    onQuoteClick: (FullquotePairItem.Quote) -> Unit,
    onRangeClick: (FullquotePairItem.Range) -> Unit,
    onSearchClick: (FullquotePairItem.Search) -> Unit,
    onUrlClick: (FullquotePairItem.Url) -> Unit,
) {
    // The no-argument collectAsState needs a StateFlow, so the list always has a current value;
    // the two flags below start as false until their flows first emit.
    val fullquoteFields: List<FullquotePairItem> by fullquoteViewModel.fullquoteFields.collectAsState()
    val isExpanded: Boolean by fullquoteViewModel.isExpanded.collectAsState(false)
    val isShowMoreButtonVisible: Boolean by fullquoteViewModel.isLoadMoreVisible.collectAsState(false)

    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column {
            fullquoteFields.forEachIndexed { index, item ->
                FullquoteField(
                    item,
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SQTheme.spacings.baseline,
                            vertical = SQTheme.spacings.xSmall
                        ),
                    onDateClick,
                    onQuoteClick,
                    onRangeClick,
                    onSearchClick,
                    onUrlClick
                )

                // A divider follows every row except the last, unless the show-more button comes
                // next. For example, three rows with no button get dividers after rows 0 and 1,
                // while with a button a third divider separates row 2 from it.
                if (index < fullquoteFields.lastIndex || isShowMoreButtonVisible) {
                    SQDivider()
                }
            }

            if (isShowMoreButtonVisible) {
                // The button only shows the expanded state and reports taps; the view model
                // decides what expansion means for the field list.
                ShowMoreButton(isExpanded, onClick = fullquoteViewModel::toggleIsExpanded)
            }
        }
    }
}

@Composable
private fun FullquoteField(
    item: FullquotePairItem,
    modifier: Modifier = Modifier,
    onDateClick: (FullquotePairItem.Date) -> Unit,
    onQuoteClick: (FullquotePairItem.Quote) -> Unit,
    onRangeClick: (FullquotePairItem.Range) -> Unit,
    onSearchClick: (FullquotePairItem.Search) -> Unit,
    onUrlClick: (FullquotePairItem.Url) -> Unit
) {
    // SpaceBetween pushes the label to the start edge and the value to the end edge of the
    // full-width row.
    Row(
        modifier,
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        FieldLabel(item)

        FieldValue(
            item,
            onDateClick = onDateClick,
            onQuoteClick = onQuoteClick,
            onRangeClick = onRangeClick,
            onSearchClick = onSearchClick,
            onUrlClick = onUrlClick
        )
    }
}

@Composable
private fun FieldLabel(
    item: FullquotePairItem,
    modifier: Modifier = Modifier,
) {
    // The when covers the six item subtypes. Search items take their label from a string resource
    // of their search type, and Value items build theirs with getFullLabel.
    val label = when(item) {
        is FullquotePairItem.Date -> item.label
        is FullquotePairItem.Range -> item.label
        is FullquotePairItem.Quote -> item.label
        is FullquotePairItem.Search -> stringResource(item.searchMapEntry.searchType.shortLabelRes)
        is FullquotePairItem.Url -> item.label
        is FullquotePairItem.Value -> item.getFullLabel()
    }

    Text(
        text = label,
        modifier = modifier,
        style = SQTheme.typography.footnoteMedium
    )
}

@Composable
private fun FieldValue(
    item: FullquotePairItem,
    modifier: Modifier = Modifier,
    onDateClick: (FullquotePairItem.Date) -> Unit,
    onQuoteClick: (FullquotePairItem.Quote) -> Unit,
    onRangeClick: (FullquotePairItem.Range) -> Unit,
    onSearchClick: (FullquotePairItem.Search) -> Unit,
    onUrlClick: (FullquotePairItem.Url) -> Unit
) {
    // Range is the one case that ignores the modifier parameter and puts its own clickable on the
    // whole row of circles.
    when(item) {
        is FullquotePairItem.Date -> ClickableFieldValue(item.formattedValue, modifier) {
            onDateClick(item)
        }
        is FullquotePairItem.Quote -> ClickableFieldValue(item.formattedValue, modifier) {
            onQuoteClick(item)
        }
        is FullquotePairItem.Range -> RangeFieldValue(item.range.value, item.range.range, Modifier.clickable { onRangeClick(item) })
        is FullquotePairItem.Search -> {
            // The quantity chooses the plural form, and formattedQuantity is the number shown in
            // the text. For example, a quantity of 1 selects the singular form of the results
            // string.
            val itemCount = item.searchMapEntry.quantity
            ClickableFieldValue(pluralStringResource(R.plurals.sq_results_count, itemCount, item.searchMapEntry.formattedQuantity), modifier) {
                onSearchClick(item)
            }
        }
        is FullquotePairItem.Url -> ClickableFieldValue(item.formattedValue, modifier) {
            onUrlClick(item)
        }
        is FullquotePairItem.Value -> SelectableFieldValue(item.getFullFormattedValue(), modifier)
        else -> Unit
    }
}

@Composable
private fun ClickableFieldValue(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The secondary theme colour set as content colour tints the text and marks these values as
    // tappable.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
        Text(
            text = text,
            modifier = modifier.clickable(onClick = onClick),
            style = SQTheme.typography.footnoteMedium
        )
    }
}

@Composable
private fun RangeFieldValue(
    activeValue: Int,
    maxValue: Int,
    modifier: Modifier = Modifier,
    colors: List<Color> = SQTheme.colors.risk
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        verticalAlignment = Alignment.Top
    ) {
        // Draws one numbered circle for each step from 1 to maxValue, so a maxValue of 0 or less
        // draws nothing. colors must hold at least maxValue entries, because step n reads colors[n
        // - 1].
        for (index in 1..maxValue) {
            // Only the active step is fully opaque; the others fade with the number of steps. For
            // example, with maxValue 5 and activeValue 3, circle 3 gets alpha 1 and the rest get
            // 0.2, so an activeValue outside 1..maxValue leaves every circle faded.
            val contentAlpha = if (index == activeValue) 1f else 1f / maxValue
            // Providing the same alpha as LocalContentAlpha makes the number text inside each
            // circle fade along with its background.
            CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                Box(
                    modifier = Modifier
                        .size(SQTheme.dimensions.fullquoteRangeSize)
                        .background(
                            color = colors[index - 1].copy(alpha = contentAlpha),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = index.toString(),
                        style = SQTheme.typography.footnoteRegular
                    )
                }
            }
        }
    }
}

@Composable
private fun SelectableFieldValue(
    text: String,
    modifier: Modifier = Modifier
) {
    // Value items have no click action, so SelectionContainer lets the user select and copy their
    // text.
    SelectionContainer(modifier) {
        Text(
            text = text,
            style = SQTheme.typography.footnoteRegular
        )
    }
}
