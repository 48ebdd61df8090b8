/*
 * Consumes each pointer change and steps the month held in yearMonthSelectorDate. A drag amount
 * over 50 goes back one month, under -50 goes forward one, and values in between do nothing. The
 * shared timestamp changes only on a step, so a +80 drag 200 ms after a step is ignored.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref
import org.threeten.bp.LocalDate

private class DatePickerScreenYearMonthDrag(
  private val lastDragTimestamp: Ref.LongRef,
  private val yearMonthSelectorDate: MutableState<LocalDate>
) : (PointerInputChange, Float) -> Unit by drag@{ pointerInputChange, dragAmount ->
  pointerInputChange.consume()
  // At most one month change per 300 ms of dragging
  if (System.currentTimeMillis() - lastDragTimestamp.element < 300) return@drag

  if (dragAmount > 50) {
    yearMonthSelectorDate.value = yearMonthSelectorDate.value.minusMonths(1)
    lastDragTimestamp.element = System.currentTimeMillis()
  } else if (dragAmount < -50) {
    yearMonthSelectorDate.value = yearMonthSelectorDate.value.plusMonths(1)
    lastDragTimestamp.element = System.currentTimeMillis()
  }
}
