/*
 * Renders one cell of the calendar grid, chosen by index in a flat list of strings. The first
 * seven entries are drawn as header labels and the rest as day cells. A day cell turns its text
 * into a date within the month held in yearMonthSelectorDate. It is highlighted when it equals
 * daySelectorDate and enabled according to the limits in data. A tap writes the date into
 * daySelectorDate on the given coroutine scope, waits, then passes it to onItemSelected.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.onboarding.presentation.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

private class DatePickerScreenGridItem(
  private val data: DatePickerData,
  private val coroutineScope: CoroutineScope,
  private val items: List<Any>,
  private val yearMonthSelectorDate: MutableState<LocalDate>,
  private val daySelectorDate: MutableState<LocalDate>,
  private val onItemSelected: (LocalDate) -> Unit
) {
  val content: @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    val day = items[index] as String

    if (index < 7) { // Week indicator
      Text(
        text = day,
        modifier = Modifier
          .height(32.dp)
          .width(32.dp)
          .padding(bottom = 16.dp),
        color = colorResource(id = R.color.mivetix_core_04),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.subtitle1.copy(fontSize = 13.sp, lineHeight = 18.sp),
      )
    } else {
      // Blank entries are filler cells. They get a null date, so they never show as selected and a
      // tap on them does nothing.
      val currentDate = if (day.isBlank()) null else getCurrentDate(day, yearMonthSelectorDate.value)

      DatePickerDayView(
        text = day,
        isSelectedDate = currentDate != null && currentDate.isEqual(daySelectorDate.value),
        isEnabled = currentDate.isAvailable(
          disableWeekends = data.disableWeekends,
          excludeBeforeDate = data.excludeBeforeDate,
          excludeAfterDate = data.excludeAfterDate,
          unavailableDates = data.unavailableDates
        ),
        onDateSelected = {
          if (currentDate != null) coroutineScope.launch {
            // The state is set before the delay, so the grid can recompose with the new highlight
            // before the callback runs.
            daySelectorDate.value = currentDate
            // Short pause between showing the selection and reporting it
            delay(150)
            onItemSelected(currentDate)
          }
        },
      )
    }
  }
}
