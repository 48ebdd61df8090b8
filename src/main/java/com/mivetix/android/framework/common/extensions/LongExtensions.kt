/*
 * Formats a Long millisecond timestamp as text, using the default locale's date, date-time or time
 * styles, or a SimpleDateFormat pattern; each call builds a new formatter.
 */
package com.mivetix.android.framework.common.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

fun Long.toFormattedDate(dateFormat: Int = DateFormat.LONG): String = DateFormat.getDateInstance(dateFormat).format(this)

fun Long.toFormattedDateTime(): String = DateFormat.getDateTimeInstance().format(this)

fun Long.toFormattedTime(): String = DateFormat.getTimeInstance().format(this)

/**
 * Gives only a two-digit month and a four-digit year, separated by a slash.
 */
fun Long.toFormattedShortDate(): String = SimpleDateFormat(X_AXIS_PATTERN, Locale.getDefault()).format(this)

fun Long.toSimpleDateFormat(template: String): String {
    val dateFormatted = SimpleDateFormat(template, Locale.getDefault())
    return dateFormatted.format(this)
}

private const val X_AXIS_PATTERN = "MM/yyyy"
