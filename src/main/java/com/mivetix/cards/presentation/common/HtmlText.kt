/*
 * Renders HTML text in Compose by hosting a classic TextView through AndroidView. The composable
 * first resolves a text color. The update block then copies the color, link color, sp font size
 * and alignment from Compose types onto the view, and hands the text and click callback to
 * setClickableText. The factory builds the TextView once, and update applies every property again
 * whenever it is re-run with new arguments.
 */
package com.mivetix.cards.presentation.common

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.mivetix.cards.presentation.extension.setClickableText

/**
 * Shows HTML text (from HtmlCompat.fromHtml) in a TextView. Links take linkColor and a tap on one
 * passes its URL to onClick.
 */
@Composable
fun HtmlText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    linkColor: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Start,
    onClick: (url: String) -> Unit,
) {
    // An explicit color wins, then the style's color, then the ambient content color.
    val textColor = when {
        color != Color.Unspecified -> color
        style.color != Color.Unspecified -> style.color
        else -> LocalContentColor.current
    }
    // Font size is copied only when it is in sp; em or unspecified sizes leave the TextView's own
    // size.
    AndroidView(
        modifier = modifier,
        factory = { context -> TextView(context) },
        update = { view ->
            view.setTextColor(textColor.toArgb())
            if (linkColor != Color.Unspecified) view.setLinkTextColor(linkColor.toArgb())
            if (style.fontSize.isSp) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
            view.gravity = when (textAlign) {
                // Only horizontal gravity is set, so Justify, Left and Start all fall to START.
                TextAlign.Center -> Gravity.CENTER_HORIZONTAL
                // Gravity.END is relative, so Right mirrors in right-to-left layouts like End.
                TextAlign.End, TextAlign.Right -> Gravity.END
                else -> Gravity.START
            }
            view.setClickableText(text, onClick)
        },
    )
}
