/*
 * Shows a horizontally scrolling row of single-select chips, one per string in the list, and
 * reports taps to the caller. The current selection lives in remembered local state, starting from
 * the default item. Each tap updates that state and then calls the callback, and the next
 * recomposition restyles every chip by comparing its text with the selection.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQChipGroup(
    modifier: Modifier = Modifier,
    items: List<String> = listOf(),
    itemSelectedByDefault: String = items.firstOrNull() ?: "",
    isEnabled: Boolean = true,
    onClick: (String) -> Unit
) {
    // Remembered without keys, so a later change to itemSelectedByDefault does not reset a
    // selection already made.
    var selectedItem by remember {
        mutableStateOf(itemSelectedByDefault)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        LazyRow {
            // Chips match the selection by string value, so duplicate strings all render as
            // selected together. An unselected chip is faded to disabled alpha, and every chip
            // except the first gets an 8dp leading gap.
            items(items) { item ->
                SQChip(
                    text = item,
                    isEnable = isEnabled,
                    modifier = Modifier
                        .padding(
                            start =
                            if (items.first() == item) 0.dp
                            else 8.dp
                        )
                        .alpha(
                            if (selectedItem == item) ContentAlpha.high
                            else ContentAlpha.disabled
                        ),
                    border = BorderStroke(1.dp, SQTheme.colors.core06),
                    chipsColor =
                    ChipDefaults.chipColors(
                        backgroundColor = if (selectedItem == item) SQTheme.colors.core06 else SQTheme.colors.container,
                        contentColor = if (selectedItem == item) SQTheme.colors.core02 else SQTheme.colors.core03
                    ),
                    textStyle = if (selectedItem == item) SQTheme.typography.bodyMedium else SQTheme.typography.bodyRegular,
                    textColor = if (selectedItem == item) SQTheme.colors.core02 else SQTheme.colors.core03,
                ) {
                    // Setting the state first means the callback receives the tapped item, and
                    // that chip is restyled on the next recomposition.
                    selectedItem = item
                    onClick(selectedItem)
                }
            }
        }
    }
}

@Preview
@Composable
private fun SQChipGroupPreview() {
    // EUR starts selected, since the default is the first item.
    SQChipGroup(items = listOf("EUR", "CHF", "USD")) {}
}
