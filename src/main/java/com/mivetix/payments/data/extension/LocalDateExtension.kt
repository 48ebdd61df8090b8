/*
 * Tells whether a date falls on Saturday or Sunday.
 */
package com.mivetix.payments.data.extension

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

fun LocalDate.isWeekend(): Boolean =
    listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY).contains(dayOfWeek)
