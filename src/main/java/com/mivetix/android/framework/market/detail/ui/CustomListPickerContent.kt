/*
 * Draws one clickable text row per custom list, in the order given, inside the caller's column.
 * Tapping a row hands that list to the selection callback through a CustomListPickerItemClick made
 * for that row.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

internal class CustomListPickerContent(
    private val onCustomListSelected: (CustomListItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope, customLists: List<CustomListItem>) {
        // An empty list draws no rows. Padding comes after clickable in the modifier chain, so the
        // padded area is part of each row's touch target.
        customLists.forEach { customList ->
            Text(
                text = customList.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = CustomListPickerItemClick(
                            onCustomListSelected,
                            customList,
                        ),
                    )
                    .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
            )
        }
    }
}
