/*
 * Converts payment execution dates between epoch milliseconds, ISO date strings, LocalDate and
 * localized display text. Conversions to and from LocalDate all use UTC midnight, so toMillis and
 * mapExecutionDateToLocalDate round-trip the same calendar day.
 */
package com.mivetix.payments.presentation.formatter

import java.text.DateFormat
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

object PaymentDateFormatter {
    /**
     * A null date gives an empty string; otherwise the value is formatted as epoch millis in the
     * default locale.
     */
    fun mapExecutionDateToString(executionDate: Long?, dateFormat: Int = DateFormat.LONG): String {
        return executionDate?.let {
            DateFormat
                .getDateInstance(dateFormat, Locale.getDefault())
                .format(it)
        } ?: ""
    }

    fun mapExecutionDateToLocalDate(executionDate: Long): LocalDate {
        return LocalDateTime
            .ofInstant(Instant.ofEpochMilli(executionDate), ZoneOffset.UTC)
            .toLocalDate()
    }

    fun mapExecutionDateToLocalDateOrToday(executionDate: Long?): LocalDate {
        return mapExecutionDateToLocalDate(executionDate ?: toMillis(LocalDate.now()))
    }

    /**
     * Expects ISO yyyy-MM-dd text; unparsable input is logged and yields null, which
     * isoDateToMillis turns into -1.
     */
    fun isoDateToLocalDate(executionDate: String): LocalDate? = try {
        LocalDate.parse(executionDate)
    } catch (t: Exception) {
        Timber.e(t)
        null
    }

    fun isoDateToMillis(executionDate: String): Long = isoDateToLocalDate(executionDate)?.let { toMillis(it) } ?: -1

    fun toMillis(executionDate: LocalDate): Long = executionDate
        .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
