/*
 * Shows a one-month calendar with a header and a day grid. The header gives the month name and
 * year, and the month changes with the two chevrons or with a horizontal drag. The grid's first
 * row holds short weekday names from Monday to Sunday. It then holds blank cells up to the first
 * weekday of the month, the day numbers, and blank cells that fill a fixed cell count. Each day
 * cell turns back into a date, is checked against the item's restrictions and marked if it equals
 * the item's selected date. A tap reports that date through the callback; the displayed month is
 * the only state kept here.
 */
package com.mivetix.cards.presentation.ui.view.datepicker

import androidx.annotation.VisibleForTesting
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jakewharton.threetenabp.AndroidThreeTen
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.isWeekend
import com.mivetix.cards.presentation.model.transaction.filter.datepicker.DatePickerItem
import com.mivetix.cards.presentation.ui.theme.SQTheme

import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle

/**
 * Minimum gap in milliseconds after a month flip before drag events count again; events inside
 * this window are dropped, not summed.
 */
private const val SWIPE_DEBOUNCE_MS = 300L
/**
 * Accumulated horizontal drag, in pixels, that flips the month.
 */
private const val SWIPE_THRESHOLD = 50
/**
 * Seven header cells plus 42 day cells, which is six weeks of seven.
 */
private const val TOTAL_DAY_CELLS = 49

@Composable
fun DatePickerView(
    modifier: Modifier = Modifier,
    item: DatePickerItem,
    onDatePicked: (LocalDate) -> Unit
) {
    // Taken from the item only when first remembered and restored after recreation, so a later
    // change to item.selectedDate does not move the displayed month.
    var displayDate by rememberSaveable { mutableStateOf(item.selectedDate) }
    // A plain local, not Compose state; only the drag handler below reads and writes it.
    var lastDragTimestamp = 0L

    Column(
        modifier = modifier
            .pointerInput(Unit) {
                // dragAmount is the delta of a single event; totalDrag sums it over the drag. The
                // timestamp gap keeps one long drag from flipping several months.
                var totalDrag = 0f
                // Positive x means a drag to the right. With events of 20 px, the total reaches
                // 20, 40, then 60 and passes 50, so the month goes back one and the total resets.
                // Another flip then needs 50 px more after the debounce window.
                detectHorizontalDragGestures(onDragStart = { totalDrag = 0f }) { change, dragAmount ->
                    change.consume()
                    if (System.currentTimeMillis() - lastDragTimestamp < SWIPE_DEBOUNCE_MS) return@detectHorizontalDragGestures
                    totalDrag += dragAmount
                    if (totalDrag > SWIPE_THRESHOLD) { // drag right (previous)
                        displayDate = displayDate.minusMonths(1)
                        lastDragTimestamp = System.currentTimeMillis()
                        totalDrag = 0f
                    } else if (totalDrag < -SWIPE_THRESHOLD) { // drag left (next)
                        displayDate = displayDate.plusMonths(1)
                        lastDragTimestamp = System.currentTimeMillis()
                        totalDrag = 0f
                    }
                }
            }
            .background(SQTheme.colors.container)
            .clip(RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, start = 24.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = getMonthLabel(date = displayDate),
                color = SQTheme.colors.brand00,
                style = SQTheme.typography.titleSmallMedium
            )
            Icon(
                SQTheme.icons.keyboardArrowRight,
                contentDescription = null,
                tint = SQTheme.colors.brand00
            )
            // The weight pushes both chevrons to the end of the row, away from the month label.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.cards_chevron_backward),
                contentDescription = null,
                modifier = Modifier.clickable {
                    displayDate = displayDate.minusMonths(1)
                }
                    .padding(horizontal = 19.dp, vertical = 15.dp),
                tint = SQTheme.colors.brand00
            )
            Spacer(modifier = Modifier.width(2.dp))
            Icon(
                painter = painterResource(R.drawable.cards_chevron_forward),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        displayDate = displayDate.plusMonths(1)
                    }
                    .padding(horizontal = 19.dp, vertical = 15.dp),
                tint = SQTheme.colors.brand00
            )
        }

        // Seven fixed columns line up with the Monday-first weekday row. Scrolling is off so the
        // grid never scrolls and vertical touches are not taken as grid scrolls.
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
            userScrollEnabled = false
        ) {
            itemsIndexed(
                items = (getWeekDayNames(displayDate) + getStartPadding(displayDate) + getDays(
                    date = displayDate
                )).let {
                    // The count includes the seven header cells. A month that starts on Monday
                    // with 28 days gives 7 + 0 + 28 = 35 cells, so 14 blanks are added. A month
                    // that starts on Sunday with 31 days gives 7 + 6 + 31 = 44 cells, so 5 blanks
                    // are added.
                    it + getEndPadding(currentList = it)
                }
            ) { index: Int, day: String ->
                // The first row holds the week day names
                if (index < 7) {
                    Text(
                        text = day,
                        style = SQTheme.typography.footnoteRegular,
                        color = SQTheme.colors.core04,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .height(32.dp)
                            .width(32.dp)
                            .padding(bottom = 16.dp),
                        maxLines = 1
                    )
                } else {
                    // Padding cells are blank and give no date. Non-blank cells come from the day
                    // numbers of the same displayed month, so the number always parses and is in
                    // range.
                    val currentDate = if (day.isBlank()) null else getCurrentDate(day, displayDate)
                    // Selection compares with the item's date, not the displayed month. It shows
                    // only while the grid shows that date's month.
                    val selected = currentDate?.isEqual(item.selectedDate) == true
                    val isAvailable = currentDate.isAvailable(
                        disableWeekends = item.disableWeekends,
                        disablePastDates = item.disablePastDates,
                        disableFutureDates = item.disableFutureDates,
                        unavailableDates = item.unavailableDates
                    )

                    DatePickerDayView(
                        text = day,
                        onDatePicked = { if (currentDate != null) onDatePicked(currentDate) },
                        isSelectedDate = selected,
                        isEnabled = isAvailable
                    )
                }
            }
        }
    }
}

@VisibleForTesting
internal fun getCurrentDate(dayString: String, date: LocalDate): LocalDate {
    // Throws if dayString is not an integer or the day does not exist in date's month; the caller
    // passes only day numbers built for that month.
    return LocalDate.of(
            date.year,
            date.month,
            dayString.toInt()
        )
}

/**
 * Any single rule disables the date. For example, yesterday with disablePastDates gives false. A
 * null date, as for padding, is never available.
 */
private fun LocalDate?.isAvailable(
    disableWeekends: Boolean,
    disablePastDates: Boolean,
    disableFutureDates: Boolean,
    unavailableDates: List<LocalDate>,
    today: LocalDate = LocalDate.now()
): Boolean {
    if (this == null) return false

    val isUnavailable = unavailableDates.contains(this)
    val isWeekendDisabled = disableWeekends && this.isWeekend()
    // isBefore and isAfter are strict, so today stays available even when both past and future
    // dates are disabled.
    val isPastDisabled = disablePastDates && this.isBefore(today)
    val isFutureDisabled = disableFutureDates && this.isAfter(today)

    return !isUnavailable && !isWeekendDisabled && !isPastDisabled && !isFutureDisabled
}

/** Returns a list of week day names starting from Monday and ending on Sunday. */
private fun getWeekDayNames(
    date: LocalDate = LocalDate.now(),
    locale: Locale = Locale.getDefault()
): List<String> {
    val days = mutableListOf<String>()
    // ISO day values run from Monday = 1. Thursday (4) minus 3 days gives that week's Monday, and
    // adding 0 to 6 days walks from Monday to Sunday.
    val startOfWeek = date.minusDays((date.dayOfWeek.value - 1).toLong())
    for (i in 0..6) {
        days.add(
            startOfWeek.plusDays(i.toLong()).dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                .uppercase(Locale.ROOT)
        )
    }
    return days
}

/** Return an empty list that represents the padding necessary to align days in the grid.
 * For example, if the first day of the month is a Thursday, getStartPadding will return a list of 3 blank strings.
 */
private fun getStartPadding(date: LocalDate = LocalDate.now()): List<String> {
    val firstOfMonth = LocalDate.of(date.year, date.month, 1)
    val dayOfWeek = firstOfMonth.dayOfWeek.value
    // A month that starts on Monday needs no padding, and one that starts on Sunday (7) needs six
    // blanks.
    return List(dayOfWeek - 1) { "" }
}

private fun getDays(
    date: LocalDate = LocalDate.now()
): List<String> {
    val month = date.month
    // The leap-year flag gives February 29 days in a leap year and 28 otherwise.
    return (1..month.length(date.isLeapYear)).map { it.toString() }
}

private fun getMonthLabel(
    date: LocalDate = LocalDate.now(),
    locale: Locale = Locale.getDefault()
): String = "${date.month.getDisplayName(TextStyle.FULL, locale)} ${date.year}"

private fun getEndPadding(currentList: List<String>): List<String> {
    val itemsToAdd = TOTAL_DAY_CELLS - currentList.size
    // A full month list never exceeds 44 items, so at least five blanks are always added in
    // practice.
    return if (itemsToAdd < 1) emptyList() else List(itemsToAdd) { "" }
}

@Composable
@Preview(device = "id:pixel_6")
private fun DatePickerPreview() {
    // Time-zone data is initialized before the view reads any dates in the preview.
    AndroidThreeTen.init(LocalContext.current)
    DatePickerView(item = DatePickerItem(selectedDate = LocalDate.now(ZoneOffset.UTC)), onDatePicked = {})
}
