/*
 * Reports date moved to year; withYear turns 29 February into 28 February in non-leap years.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import org.threeten.bp.LocalDate

private class DatePickerScreenYearSelect(
  private val onItemSelected: (LocalDate) -> Unit,
  private val date: LocalDate,
  private val year: Int
) : () -> Unit by { onItemSelected(date.withYear(year)) }
