/*
 * Draws a month calendar in Compose and reports the day the user taps. Two saveable states drive
 * it: displayDate chooses the month shown in the header and grid, and selectedDate marks the
 * highlighted day. The grid is a flat list of strings: seven week day names, blank cells before
 * day 1, the day numbers, then blanks up to 49 cells. Horizontal swipes and the two chevrons move
 * displayDate by one month. A tap on an enabled day sets selectedDate, waits briefly, then calls
 * onDatePicked.
 */
package com.mivetix.payments.presentation.ui.screen.datepicker.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.isWeekend
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * Pause between setting selectedDate and calling onDatePicked, so the new highlight can recompose
 * before the callback runs.
 */
private const val DISMISS_DELAY_MS = 150L
/**
 * Seven rows of seven cells: one row of week day names and six week rows. The largest month needs
 * 7 + 6 blanks + 31 days = 44 cells, so it always fits.
 */
private const val TOTAL_DAY_CELLS = 7 * 7
/**
 * Pixels of summed horizontal drag that change the month by one.
 */
private const val SWIPE_THRESHOLD = 50
/**
 * Minimum gap after a swipe-driven month change before drag events count again.
 */
private const val SWIPE_DEBOUNCE_MS = 300L

@Composable
fun DatePickerView(modifier: Modifier = Modifier, item: DatePickerItem, onDatePicked: (LocalDate) -> Unit) {
  val coroutineScope = rememberCoroutineScope()
  // Starts from item.selectedDate and survives recreation through rememberSaveable.
  var selectedDate by rememberSaveable { mutableStateOf(item.selectedDate) }
  // Only its year and month are used, so the day that minusMonths or plusMonths clamps (31st minus
  // one month gives the last day of the shorter month) does not change the grid.
  var displayDate by rememberSaveable { mutableStateOf(selectedDate) }
  // Time of the last swipe-driven month change. Its zero start means the first swipe is never
  // debounced.
  var lastDragTimestamp = 0L

  Column(
    modifier = modifier
      .pointerInput(Unit) {
        // Reset at drag start and after each month change, so one long drag can step several
        // months. Events inside the debounce window are dropped before they are added here.
        var totalDrag = 0f
        detectHorizontalDragGestures(onDragStart = { totalDrag = 0f }) { change, dragAmount ->
          change.consume()

          // Ignore swipes that follow a month change too closely.
          if (System.currentTimeMillis() - lastDragTimestamp < SWIPE_DEBOUNCE_MS) return@detectHorizontalDragGestures

          // dragAmount is the pixel delta of a single drag event; totalDrag sums it over the drag.
          // A rightward drag is positive and goes back a month.
          totalDrag += dragAmount
          if (totalDrag > SWIPE_THRESHOLD) {
            displayDate = displayDate.minusMonths(1)
            lastDragTimestamp = System.currentTimeMillis()
            totalDrag = 0f
          } else if (totalDrag < -SWIPE_THRESHOLD) {
            displayDate = displayDate.plusMonths(1)
            lastDragTimestamp = System.currentTimeMillis()
            totalDrag = 0f
          }
        }
      }
      .background(colorResource(R.color.payments_container))
      .clip(RoundedCornerShape(12.dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 8.dp, end = 1.dp, bottom = 0.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = getMonthLabel(displayDate),
        style = MaterialTheme.typography.h5.copy(
          color = colorResource(R.color.payments_brand_00),
          fontWeight = FontWeight.W600
        ),
      )

      // Takes the free width so the chevrons sit at the right end of the header.
      Spacer(modifier = Modifier.weight(1f))

      Icon(
        painter = painterResource(R.drawable.payments_chevron_backward),
        contentDescription = stringResource(id = R.string.payments_content_description_previous_month),
        modifier = Modifier
          .clickable { displayDate = displayDate.minusMonths(1) }
          .padding(horizontal = 19.dp, vertical = 15.dp),
        tint = colorResource(R.color.payments_brand_00)
      )

      Spacer(modifier = Modifier.width(2.dp))

      Icon(
        painter = painterResource(R.drawable.payments_chevron_forward),
        contentDescription = stringResource(id = R.string.payments_content_description_next_month),
        modifier = Modifier
          .clickable { displayDate = displayDate.plusMonths(1) }
          .padding(horizontal = 19.dp, vertical = 15.dp),
        tint = colorResource(R.color.payments_brand_00)
      )
    }

    LazyVerticalGrid(
      columns = GridCells.Fixed(7),
      modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
      horizontalArrangement = Arrangement.Center,
      userScrollEnabled = false
    ) {
      // Example: a 31-day month starting on Wednesday gives 7 names + 2 blanks + 31 days = 40
      // cells. getEndPadding then adds 9, which completes 49.
      val days = getWeekDayNames(displayDate) + getStartPadding(displayDate) + getDays(displayDate)
      val allDays = days + getEndPadding(days)
      // Grid indexes 0 to 6 are the week day names, because getWeekDayNames comes first in the
      // list.
      itemsIndexed(allDays) { index, dayString ->
        // The first row holds the week day names.
        if (index < 7) {
          Text(
            text = dayString,
            modifier = Modifier
              .height(32.dp)
              .width(32.dp)
              .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
            color = colorResource(R.color.payments_core_04),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1.copy(fontSize = 13.sp, lineHeight = 18.sp)
          )
        } else {
          // Blank strings are padding, so they become null. isAvailable then disables them, and
          // they can never match selectedDate.
          val currentDate = if (dayString.isBlank()) null else getCurrentDate(dayString, displayDate)
          DatePickerDayView(
            text = dayString,
            onDatePicked = {
              currentDate?.let {
                // Launched so the delay does not block the click handler. selectedDate changes
                // before the pause and the callback runs after it.
                coroutineScope.launch {
                  selectedDate = it
                  delay(DISMISS_DELAY_MS)
                  onDatePicked(it)
                }
              }
            },
            isSelectedDate = currentDate?.isEqual(selectedDate) == true,
            isEnabled = currentDate.isAvailable(
              disableWeekends = item.disableWeekends,
              disablePastDates = item.disablePastDates,
              disableFutureDates = item.disableFutureDates,
              unavailableDates = item.unavailableDates
            )
          )
        }
      }
    }
  }
}

/**
 * Checks in order: a null date, a listed unavailable date, a weekend, a past date, a future date.
 * Any match returns false. The past and future checks compare with today, which defaults to the
 * current date in the system zone. If both flags are set, only today itself stays enabled.
 */
fun LocalDate?.isAvailable(
  disableWeekends: Boolean,
  disablePastDates: Boolean,
  disableFutureDates: Boolean,
  unavailableDates: List<LocalDate>,
  today: LocalDate = LocalDate.now()
): Boolean {
  val nonNullDate = this ?: return false
  return when {
    nonNullDate in unavailableDates -> false
    disableWeekends && nonNullDate.isWeekend() -> false
    disablePastDates && nonNullDate.isBefore(today) -> false
    disableFutureDates && nonNullDate.isAfter(today) -> false
    else -> true
  }
}

/**
 * Takes the year and month of displayDate and the day from dayString. A non-numeric string or a
 * day past the month's end throws, so callers pass only the strings produced by getDays.
 */
fun getCurrentDate(dayString: String, displayDate: LocalDate): LocalDate =
  LocalDate.of(
    displayDate.year,
    displayDate.month,
    dayString.toInt()
  )

fun getWeekDayNames(
  date: LocalDate = LocalDate.now(),
  locale: Locale = Locale.getDefault()
): List<String> {
  // ISO values run from Monday = 1 to Sunday = 7, so subtracting value - 1 days lands on Monday.
  // Example: a Thursday (4) goes back 3 days. The names therefore always start with Monday,
  // whatever the locale.
  val startOfWeek = date.minusDays(date.dayOfWeek.value.toLong() - 1)
  val names = mutableListOf<String>()
  (0..6).forEach { days ->
    names.add(
      startOfWeek.plusDays(days.toLong()).dayOfWeek.getDisplayName(
        TextStyle.SHORT,
        locale
      ).uppercase()
    )
  }
  return names
}

fun getStartPadding(date: LocalDate = LocalDate.now()): List<String> {
  // Blank cells before day 1 so that it falls under its Monday-first column: 0 when the month
  // starts on Monday, 6 when it starts on Sunday.
  val startPadding = LocalDate.of(date.year, date.month, 1).dayOfWeek.value - 1
  val paddingDays = mutableListOf<String>()
  (0 until startPadding).forEach { _ -> paddingDays.add("") }
  return paddingDays
}

fun getDays(date: LocalDate = LocalDate.now()): List<String> {
  // Uses the leap-year flag so February has 29 days in leap years.
  val dateLength = date.month.length(date.isLeapYear)
  val days = mutableListOf<String>()
  (1..dateLength).forEach { days.add(it.toString()) }
  return days
}

fun getMonthLabel(date: LocalDate = LocalDate.now(), locale: Locale = Locale.getDefault()): String {
  // The full localized month name, a space, then the year.
  return "${date.month.getDisplayName(TextStyle.FULL, locale)} ${date.year}"
}

fun getEndPadding(currentList: List<String>): List<String> {
  // Counts what is left to reach 49 cells. A list that is already full or longer gets no padding.
  val remaining = TOTAL_DAY_CELLS - currentList.size
  if (remaining < 1) {
    return emptyList()
  }
  val paddingDays = mutableListOf<String>()
  (0 until remaining).forEach { _ -> paddingDays.add("") }
  return paddingDays
}

@Preview
@Composable
private fun DatePickerPreview() {
  val context = LocalContext.current
  // Loads ThreeTenABP's time-zone data, which LocalDate.now() with the default zone needs, as used
  // by isAvailable's default today.
  AndroidThreeTen.init(context)
  DatePickerView(item = DatePickerItem(selectedDate = LocalDate.now(ZoneOffset.UTC)), onDatePicked = {})
}
