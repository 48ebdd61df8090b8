/*
 * Shows clickable text: the filter display label in the theme's secondary color, then a space,
 * then the selected value.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.mivetix.android.framework.R

@Composable
fun FilterDisplayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selectedValue: String,
) {
    Text(
        text = buildAnnotatedString {
            // Only the label is inside withStyle, so the space and selected value keep the
            // typography's own color; for example, the label and a value such as "Newest" show in
            // two colors.
            withStyle(
                style = SpanStyle(color = MaterialTheme.colors.secondary),
                block = { append(stringResource(id = R.string.sq_filter_display)) },
            )
            append(" ")
            append(selectedValue)
        },
        modifier = modifier.clickable(onClick = onClick),
        style = SQTheme.typography.bodyRegular,
    )
}
