/*
 * String helpers that remove space characters and parse HTML into styled text.
 */
package com.mivetix.cards.presentation.extension

import android.text.Html
import android.text.Spanned

fun String.removeAllSpaces() = trim().replace(" ", "")

fun String.toHtmlSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
