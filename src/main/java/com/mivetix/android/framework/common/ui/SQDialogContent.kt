/*
 * Stacks a dialog body in a Column padded vertically by the baseline spacing, with small gaps
 * between its children. The title is inset horizontally by baseline, while the content gets no
 * horizontal padding here and must inset itself.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Dialog body: optional title, the content, then the buttons at the end of a row, the secondary
 * one before the primary one.
 */
@Composable
internal fun SQDialogContent(
    title: String?,
    content: @Composable ColumnScope.() -> Unit,
    secondaryButton: (@Composable () -> Unit)?,
    primaryButton: @Composable RowScope.() -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
    ) {
        // A null title emits no child at all, so no empty gap opens above the content.
        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.titleSmallMedium,
            )
        }
        content()
        // Padded by the small spacing only, so the buttons reach closer to the dialog's edges than
        // the title does.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.small),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without a secondary button, Arrangement.End pushes the primary one to the end on its
            // own.
            secondaryButton?.invoke()
            primaryButton()
        }
    }
}
