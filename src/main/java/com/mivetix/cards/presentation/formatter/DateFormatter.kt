/*
 * Converts epoch-millisecond timestamps and ISO date-time strings into LocalDate values, and
 * renders dates as ISO or locale-dependent text. Parse and format failures are logged through
 * Timber and returned as null rather than thrown.
 */
package com.mivetix.cards.presentation.formatter

import org.threeten.bp.DateTimeException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import timber.log.Timber

object DateFormatter {

    /**
     * The instant is read in UTC, not the device zone, so an input of 0 yields 1970-01-01 on every
     * device.
     */
    private fun executionDateToLocalDate(executionDate: Long): LocalDate {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(executionDate), ZoneOffset.UTC)
            .toLocalDate()
    }

    fun getIsoDate(executionDate: Long): String {
        return executionDateToLocalDate(executionDate).format(DateTimeFormatter.ISO_DATE)
    }

    /**
     * Any exception from parsing is logged and turns into null, for example a date with no time
     * part.
     */
    fun getLocalDate(executionDateTime: String): LocalDate? {
        return try {
            LocalDateTime.parse(
                executionDateTime,
                DateTimeFormatter.ISO_DATE_TIME
            ).toLocalDate()
        } catch (ex: Exception) {
            Timber.e(ex)
            null
        }
    }

    /**
     * The localized pattern follows the default locale. Only DateTimeException is caught; other
     * errors still propagate to the caller.
     */
    fun format(date: LocalDate, style: FormatStyle = FormatStyle.SHORT): String? {
        val formatter = DateTimeFormatter.ofLocalizedDate(style)
        return try {
            date.format(formatter)
        } catch (ex: DateTimeException) {
            Timber.e(ex)
            null
        }
    }
}
