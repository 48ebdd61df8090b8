package com.mivetix.onboarding.presentation.ui.theme

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

import com.mivetix.onboarding.presentation.R

/**
 * Converts a string with HTML content to an [AnnotatedString].
 *
 * @return The converted string as an [AnnotatedString].
 */
@Composable
fun String?.toHtmlAnnotatedString() =
    this?.let {
        // A null receiver skips parsing and yields an empty AnnotatedString. Both null arguments
        // mean no image getter and no tag handler are supplied.
        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }?.toAnnotatedString()
        ?: AnnotatedString("")

/**
 * Converts a Spanned string to an AnnotatedString.
 *
 * @return The converted AnnotatedString.
 */
@Composable
fun Spanned.toAnnotatedString() =
    with(AnnotatedString.Builder()) {
        val rawText = this@toAnnotatedString.toString()
        append(rawText)
        // The base style covers the whole text, so runs without spans still get the regular font
        // and core color. Styles added later take precedence over this one for the attributes they
        // set.
        addStyle(normalStyle(), 0, rawText.length)

        // Requesting Any returns every span type. Types not listed in the when below are dropped,
        // keeping their text but none of their formatting.
        for (span in getSpans(0, length, Any::class.java)) {
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            when (span) {
                is StyleSpan -> {
                    // Other style values, such as Typeface.NORMAL, add no style.
                    when (span.getStyle()) {
                        Typeface.BOLD -> addStyle(boldStyle(), start, end)
                        Typeface.ITALIC -> addStyle(italicStyle(), start, end)
                        Typeface.BOLD_ITALIC -> addStyle(boldItalicStyle(), start, end)
                    }
                }

                is UnderlineSpan -> {
                    addStyle(underlinedStyle(), start, end)
                }

                is ForegroundColorSpan -> {
                    // The color carried by the span is discarded, and the brand color is always
                    // applied in its place.
                    addStyle(normalStyle().copy(color = colorResource(id = R.color.mivetix_brand_00)), start, end)
                }

                is URLSpan -> {
                    // Only the look of a link is kept. The URL is not attached to the result, so
                    // the text carries no link target.
                    addStyle(boldStyle().copy(color = colorResource(id = R.color.mivetix_brand_00)), start, end)
                }
            }
        }
        toAnnotatedString()
    }

/**
 * Returns the normal style for the string.
 *
 * @return The normal style for the string.
 */
@Composable
private fun normalStyle() =
    SpanStyle(
        color = colorResource(id = R.color.mivetix_core_02),
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular))
    )

/**
 * Returns the bold style for the string.
 *
 * @return The bold style for the string.
 */
@Composable
private fun boldStyle() =
    normalStyle().copy(
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.mivetix_ct_medium))
    )

/**
 * Returns the underlined style for the string.
 *
 * @return The underlined style for the string.
 */
@Composable
private fun underlinedStyle() =
    normalStyle().copy(
        textDecoration = TextDecoration.Underline
    )

/**
 * Returns the italic style for the string.
 *
 * @return The italic style for the string.
 */
@Composable
private fun italicStyle() =
    normalStyle().copy(
        fontStyle = FontStyle.Italic
    )

/**
 * Returns the bold-italic style for the string.
 *
 * @return The bold-italic style for the string.
 */
@Composable
private fun boldItalicStyle() =
    boldStyle().copy(
        fontStyle = FontStyle.Italic
    )
