package com.mivetix.android.framework.common.extensions

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import kotlin.math.abs

/**
 * The typeface of this family's resource font closest to [weight]; the default typeface for a
 * family without resource fonts.
 */
fun FontFamily.toTypeface(resources: Resources, weight: FontWeight = FontWeight.Normal): Typeface {
    val font = (this as? FontListFontFamily)?.fonts
        ?.filterIsInstance<ResourceFont>()
        ?.minByOrNull { abs(it.weight.weight - weight.weight) }
    return font?.let { resources.getFont(it.resId) } ?: Typeface.DEFAULT
}

/**
 * Shows [text] with its links made clickable: a tap hands the link's URL to [onUriClicked]
 * instead of opening it.
 */
fun TextView.setClickableText(text: CharSequence, onUriClicked: (uri: String) -> Unit) {
    val spannable = SpannableStringBuilder(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        val flags = spannable.getSpanFlags(urlSpan)
        spannable.removeSpan(urlSpan)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onUriClicked(urlSpan.url)
            },
            start,
            end,
            flags,
        )
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** "#RRGGBB", as HTML and CSS take it; the alpha is dropped. */
fun Color.toHexCode(): String = String.format("#%06X", RGB_MASK and toArgb())

private const val RGB_MASK = 0xFFFFFF
