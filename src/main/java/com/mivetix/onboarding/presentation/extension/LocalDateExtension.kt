package com.mivetix.onboarding.presentation.extension

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

/**
 * Whether this date lies between [start] and [end]; with [inclusive] the two bounds count as
 * inside.
 */
fun LocalDate.isBetween(start: LocalDate, end: LocalDate, inclusive: Boolean = false): Boolean =
    if (inclusive) !isBefore(start) && !isAfter(end) else isAfter(start) && isBefore(end)

fun LocalDate.isWeekend(): Boolean = dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
