package com.mivetix.payments.data.formatter

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * Date conversions between the backend's ISO strings and UTC millis.
 */
object PaymentDateFormatter {

    /**
     * yyyy-MM-dd to a date; null when the text does not parse.
     */
    fun isoDateToLocalDate(isoDate: String): LocalDate? = try {
        LocalDate.parse(isoDate)
    } catch (t: Exception) {
        Timber.e(t)
        null
    }

    /**
     * An ISO date with time and offset, such as 2022-09-30T09:58:49+02:00, to its date; null when
     * the text does not parse.
     */
    fun isoDateWithTimeToLocalDate(isoDateTime: String): LocalDate? = try {
        OffsetDateTime.parse(isoDateTime).toLocalDate()
    } catch (t: Exception) {
        Timber.e(t)
        null
    }

    fun toMillis(date: LocalDate): Long = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * UTC millis to yyyy-MM-dd.
     */
    fun millisToIsoDate(millis: Long): String =
        Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)

    /**
     * UTC millis to the start of that day with offset, as the payment search expects.
     */
    fun millisToIsoDateWithTime(millis: Long): String =
        Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().atStartOfDay()
            .atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
