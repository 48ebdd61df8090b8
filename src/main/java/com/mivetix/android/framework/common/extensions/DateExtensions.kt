package com.mivetix.android.framework.common.extensions

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole days from this date to [deadline] (negative once it is past, 0 within the last 24
 * hours); null without a deadline.
 */
fun Date.remainingDays(deadline: Date?): Long? =
    deadline?.let { TimeUnit.MILLISECONDS.toDays(it.time - time) }

/** Whether this date falls on the current calendar day. */
fun Date.isToday(): Boolean {
    val now = Calendar.getInstance()
    val date = Calendar.getInstance().apply { time = this@isToday }
    return now.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
        now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
}

/** Whether 24 hours or more lie between this date and [today]. */
fun Date.is24HPassed(today: Date): Boolean = today.time - time >= TimeUnit.HOURS.toMillis(24)

/** The date alone, in the long format of the default locale. */
fun Date.toFormattedDate(): String = time.toFormattedDate()
