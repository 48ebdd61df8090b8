package com.mivetix.android.framework.market.detail.ui.model

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CalendarEntryEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A corporate calendar row: the event, its date, and whether it is past, today or upcoming
 * (INVALID when the date is unknown).
 */
data class CalendarEntryItem(
    val title: String,
    val date: String,
    val eventStatus: EventStatus,
) {
    enum class EventStatus { INVALID, PAST, TODAY, UPCOMING }

    companion object {
        fun fromEntity(entity: CalendarEntryEntity, now: Date = Date()): CalendarEntryItem {
            val timestamp = entity.timestamp
            val status = when {
                timestamp == null -> EventStatus.INVALID
                isSameDay(timestamp, now.time) -> EventStatus.TODAY
                timestamp < now.time -> EventStatus.PAST
                else -> EventStatus.UPCOMING
            }
            return CalendarEntryItem(
                title = entity.typeDesc.ifBlank { entity.name },
                date = timestamp?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) } ?: entity.date,
                eventStatus = status,
            )
        }

        /** The title of a calendar event about the quote, e.g. "NESN - Dividend date". */
        fun getEventTitle(label: String, quote: QuoteItem): String = "${quote.symbol} - $label"

        private fun isSameDay(first: Long, second: Long): Boolean {
            val a = Calendar.getInstance().apply { timeInMillis = first }
            val b = Calendar.getInstance().apply { timeInMillis = second }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }
    }
}
