/*
 * Draws a single underlined footnote text from a string resource, with a colour and alignment the
 * caller can change. Tapping anywhere on it runs the caller's onTextClick.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * "Don't remember the code?" link under the PIN confirmation; a tap returns to the first entry.
 */
@Composable
fun DoNotRememberCodeComponent(
    modifier: Modifier = Modifier,
    textColor: Color = SQTheme.colors.core02,
    textAlign: TextAlign = TextAlign.Start,
    onTextClick: () -> Unit,
) {
    // clickable is added to the caller's modifier, so the caller's size and padding also set the
    // tappable area.
    Text(
        modifier = modifier.clickable(onClick = onTextClick),
        text = stringResource(R.string.cards_pin_code_do_not_remember_code),
        color = textColor,
        textAlign = textAlign,
        textDecoration = TextDecoration.Underline,
        style = SQTheme.typography.footnoteRegular,
    )
}
