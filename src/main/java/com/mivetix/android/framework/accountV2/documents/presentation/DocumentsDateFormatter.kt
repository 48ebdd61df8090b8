package com.mivetix.android.framework.accountV2.documents.presentation

import android.text.format.DateUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Class responsible of the formatting the dates
 */
class DocumentsDateFormatter {

    private companion object {

        private const val DATE_FORMAT = "dd-MM-yyyy"
    }

    /**
     * Uses [DateUtils.getRelativeTimeSpanString]
     */
    fun getFormattedDate(date: String): String {
        // Falls back to the input unchanged when it cannot be parsed as dd-MM-yyyy.
        var formattedDate = date
        try {
            // A new formatter is built on every call, since SimpleDateFormat is not thread-safe to
            // share.
            val formatter = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
            val dateObj = formatter.parse(date)
            if (dateObj != null) {
                formattedDate = getRelativeTimeSpanString(dateObj.time)
            }
        } catch (_: ParseException) {
            // ignore this exception and return the date as String
        }
        return formattedDate
    }

    /**
     * Uses [DateUtils.getRelativeTimeSpanString]
     */
    fun getFormattedDate(date: Long?): String {
        // A null date is treated as now, so it formats as today.
        val dateTime = date ?: System.currentTimeMillis()
        return getRelativeTimeSpanString(dateTime)
    }

    /**
     * Relative time span from now with a resolution of one day
     */
    private fun getRelativeTimeSpanString(date: Long): String =
        DateUtils.getRelativeTimeSpanString(
            date,
            System.currentTimeMillis(),
            DateUtils.DAY_IN_MILLIS
        ).toString()
}
