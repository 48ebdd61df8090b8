package com.mivetix.onboarding.presentation.extension

import android.net.Uri
import java.text.Normalizer
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException

/**
 * Turns the bbCode tags the backend texts use ([b], [i], [u], [br], [url=...]) into HTML.
 */
fun String.bbCodeToHTML(): String = this
    .replace(BB_URL_REGEX, "<a href=\"$1\">$2</a>")
    .replace("[b]", "<b>").replace("[/b]", "</b>")
    .replace("[i]", "<i>").replace("[/i]", "</i>")
    .replace("[u]", "<u>").replace("[/u]", "</u>")
    .replace("[br]", "<br>")
    .replace("\n", "<br>")

/**
 * This URL with the given query parameters added.
 */
fun String.appendQueriesToUrl(queries: Map<String, String>): String =
    queries.entries.fold(Uri.parse(this).buildUpon()) { builder, (key, value) ->
        builder.appendQueryParameter(key, value)
    }.build().toString()

/**
 * False when [other] is null, otherwise whether this string contains it.
 */
fun String.containsNullable(other: String?): Boolean = other != null && contains(other)

fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

/**
 * The text without its accents ("Zürich" gives "Zurich"), for searching.
 */
fun String.unaccented(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(COMBINING_MARKS_REGEX, "")

/**
 * The ISO-8601 date ("2024-05-31") this string holds, or null when it holds none.
 */
fun String.toLocalDateOrNull(): LocalDate? = try {
    LocalDate.parse(this)
} catch (e: DateTimeParseException) {
    null
}

private val BB_URL_REGEX = Regex("\\[url=([^\\]]*)\\](.*?)\\[/url\\]")
private val COMBINING_MARKS_REGEX = Regex("\\p{Mn}+")
