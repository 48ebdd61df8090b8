/*
 * Fills in SQBox's border color and icon with the theme's warning styling and leaves only the text
 * to the caller.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Warning variant of SQBox.
 */
@Composable
fun SQWarningBox(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
) {
    // description is passed on as contentString unchanged, null included.
    SQBox(
        modifier = modifier,
        borderColor = SQTheme.colors.warning,
        iconRes = R.drawable.cards_ic_warning_small,
        titleString = title,
        contentString = description,
    )
}
