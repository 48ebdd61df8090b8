package com.mivetix.android.framework.accountV2.transactions.presentation

import android.text.format.DateUtils
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionFormattedValueEntity
import java.text.DateFormat
import java.util.Date

/**
 * Formats transaction dates in the device's locale.
 */
class TransactionsDateFormatter {

    /**
     * A full date gives date and time; otherwise today's entries show the time and older ones the
     * date. Without a timestamp the bank's text is shown.
     */
    fun getFormattedDate(date: TransactionFormattedValueEntity<out Long?>, fullDate: Boolean): String {
        val timestamp = date.value ?: return date.text
        val formatter = when {
            fullDate -> DateFormat.getDateTimeInstance()
            DateUtils.isToday(timestamp) -> DateFormat.getTimeInstance()
            else -> DateFormat.getDateInstance()
        }
        return formatter.format(Date(timestamp))
    }

    fun formatDate(date: Long): String = DateFormat.getDateInstance().format(Date(date))
}
