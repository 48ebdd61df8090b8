package com.mivetix.cards.presentation.model.transaction.filter.datepicker

import org.threeten.bp.LocalDate

/**
 * Options of the date picker: the selected day and the days that cannot be chosen.
 */
data class DatePickerItem(
    val selectedDate: LocalDate,
    val disableWeekends: Boolean = false,
    val disablePastDates: Boolean = false,
    val disableFutureDates: Boolean = false,
    val unavailableDates: List<LocalDate> = emptyList(),
)
