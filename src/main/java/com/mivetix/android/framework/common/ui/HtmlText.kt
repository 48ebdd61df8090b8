/*
 * Shows HTML or already styled text in Compose by hosting a platform TextView through AndroidView.
 * Color, size, letter spacing, font family and weight are resolved from the Compose parameters and
 * applied once, when the view is created. The update block converts and sets the text on each
 * update, and routes link taps to onUriClicked when it is given. Private TextView extensions turn
 * Compose units and fonts into platform calls.
 */
package com.mivetix.android.framework.common.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.common.extensions.setClickableText
import com.mivetix.android.framework.common.extensions.toTypeface

@Composable
fun HtmlText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    onUriClicked: ((uri: String) -> Unit)? = null,
    onLabelClicked: (() -> Unit)? = null,
) {
    // Color is chosen in order: the explicit color, then the style's color, then the ambient
    // content color; for example, an unspecified color with a red style gives red.
    val textColor = if (color != Color.Unspecified) {
        color
    } else if (style.color != Color.Unspecified) {
        style.color
    } else {
        LocalContentColor.current
    }

    // These are fallbacks for when the style leaves the family or weight null.
    val fontFamily = SQTheme.typography.fontFamily
    val fontWeight = FontWeight.W400
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                // Runs only when the view is created. Later style, color or label callback
                // changes are not applied; only the text updates.
                setTextColor(textColor.toArgb())
                setTextSize(style.fontSize)
                setLetterSpacing(style.letterSpacing)
                setFontFamily(style.fontFamily ?: fontFamily)
                // Weight must be set after the family, because setFontWeight builds a new typeface
                // from the current one; in the other order, the family call would replace the
                // weight.
                setFontWeight(style.fontWeight ?: fontWeight)

                // Without onLabelClicked, no click listener is attached here.
                onLabelClicked?.let { onClick -> setOnClickListener { onClick() } }
            }
        },
        update = {
            // A String is HTML source; other CharSequences are already styled and shown as given.
            val html = if (text is String) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else text
            if (onUriClicked != null) it.setClickableText(html, onUriClicked) else it.text = html
        },
    )
}

private fun TextView.setTextSize(fontSize: TextUnit) {
    // Only sp sizes are applied, so an em or unspecified size keeps the TextView's default size.
    if (!fontSize.isUnspecified && fontSize.isSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
    }
}

private fun TextView.setLetterSpacing(letterSpacing: TextUnit) {
    // TextView letter spacing is measured in ems, so only em values pass through unchanged; for
    // example, 0.05.em becomes 0.05.
    if (!letterSpacing.isUnspecified && letterSpacing.isEm) {
        setLetterSpacing(letterSpacing.value)
    }
}

private fun TextView.setFontFamily(fontFamily: FontFamily) {
    val resources = this.resources
    typeface = fontFamily.toTypeface(resources)
}

private fun TextView.setFontWeight(fontWeight: FontWeight) {
    // Only W500 maps to bold; every other weight, W700 included, gives a normal style.
    typeface = Typeface.create(typeface, if (fontWeight == FontWeight.W500) Typeface.BOLD else Typeface.NORMAL)
}
