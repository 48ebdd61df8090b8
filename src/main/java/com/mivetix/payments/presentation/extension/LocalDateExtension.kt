package com.mivetix.payments.presentation.extension

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

/**
 * Saturday and Sunday; public holidays are not considered.
 */
internal fun LocalDate.isWeekend(): Boolean = dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
