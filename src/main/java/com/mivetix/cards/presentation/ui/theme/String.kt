/*
 * Turns HTML text into a Compose AnnotatedString: the nullable string goes through toHtmlSpanned,
 * then each recognized Android span becomes a SpanStyle over the same character range. Every style
 * helper reads SQTheme colors, so the whole chain must run inside a composition.
 */
package com.mivetix.cards.presentation.ui.theme

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.mivetix.cards.presentation.extension.toHtmlSpanned

/**
 * A null receiver gives an empty AnnotatedString instead of null.
 */
@Composable
fun String?.toHtmlAnnotatedString(): AnnotatedString =
    this?.toHtmlSpanned()?.toAnnotatedString() ?: AnnotatedString("")

@Composable
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    // This base style covers the full text, so text outside any span still gets normal weight and
    // the core02 color. Later addStyle calls overlap it and take precedence over their own ranges.
    addStyle(normalStyle(), 0, this@toAnnotatedString.length)
    // Asking for Any collects every span. Types not matched below add no style, and their text
    // keeps only the base style.
    getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach { span ->
        when (span) {
            is StyleSpan -> {
                // StyleSpan values other than these three, such as Typeface.NORMAL, add no style.
                when (span.style) {
                    Typeface.BOLD -> addStyle(boldStyle(), getSpanStart(span), getSpanEnd(span))
                    Typeface.ITALIC -> addStyle(
                        italicStyle(),
                        getSpanStart(span),
                        getSpanEnd(span)
                    )

                    Typeface.BOLD_ITALIC -> addStyle(
                        boldItalicStyle(),
                        getSpanStart(span),
                        getSpanEnd(span)
                    )
                }
            }

            is UnderlineSpan -> addStyle(underlinedStyle(), getSpanStart(span), getSpanEnd(span))

            is ForegroundColorSpan -> {
                // The span's own color is ignored, and brand00 is used for every
                // ForegroundColorSpan.
                addStyle(
                    normalStyle().copy(color = SQTheme.colors.brand00),
                    getSpanStart(span),
                    getSpanEnd(span)
                )
            }

            is URLSpan -> {
                // Links are shown only as bold brand00 text, and no URL annotation or click
                // handling is attached here.
                addStyle(
                    boldStyle().copy(color = SQTheme.colors.brand00),
                    getSpanStart(span),
                    getSpanEnd(span)
                )
            }
        }
    }
}

/**
 * All the other style helpers start from this one, so each carries the core02 color unless it is
 * overridden.
 */
@Composable
private fun normalStyle() = SpanStyle(
    fontWeight = FontWeight.Normal,
    color = SQTheme.colors.core02,
)

/**
 * Here "bold" means FontWeight.Medium (500), not FontWeight.Bold.
 */
@Composable
private fun boldStyle() = normalStyle().copy(fontWeight = FontWeight.Medium)

@Composable
private fun underlinedStyle() = normalStyle().copy(textDecoration = TextDecoration.Underline)

@Composable
private fun italicStyle() = normalStyle().copy(fontStyle = FontStyle.Italic)

/**
 * Builds on boldStyle, so the result is Medium weight plus italic in core02.
 */
@Composable
private fun boldItalicStyle() = boldStyle().copy(fontStyle = FontStyle.Italic)
