/*
 * Draws a month calendar with a header, a seven-column day grid and a switchable year list,
 * keeping the shown month apart from the picked day. DatePickerScreen keeps two saveable dates:
 * daySelectorDate is the highlighted day and yearMonthSelectorDate is the month on screen, which
 * the arrows, swipes and YearSelector change without touching the pick. The grid list comes from
 * the top-level helpers in order: getWeekDayNames, then getStartPadding, then getDays, then
 * getEndPadding. Each day cell is turned back into a date by getCurrentDate and checked by
 * isAvailable, and a tap reports the date through onItemSelected after a short delay.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isWeekend
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle

private const val DAYS_PER_WEEK = 7
/**
 * Seven header cells plus six rows of seven. The longest month list is 7 headers + 6 blanks + 31
 * days = 44, so end padding always fills the grid to these 49 cells.
 */
private const val TOTAL_DAY_CELLS = 7 * DAYS_PER_WEEK
private const val PAST_VISIBLE_YEARS = 5
/**
 * Without bounds from DatePickerData, YearSelector lists the years from this many before today's
 * year through SELECTABLE_YEARS_AFTER_TODAY after it, both ends included.
 */
private const val SELECTABLE_YEARS_BEFORE_TODAY = 120
private const val SELECTABLE_YEARS_AFTER_TODAY = 119
/**
 * Measured in pixels of summed horizontal drag within one gesture.
 */
private const val SWIPE_THRESHOLD = 50
private const val SWIPE_DEBOUNCE_MS = 300L
private const val DISMISS_DELAY_MS = 150L

/**
 * data supplies the first selection, whether the year list is open and the availability rules.
 * toggleYearSelector is expected to flip data.showYearSelector, because this screen only reads
 * that flag.
 */
@Composable
fun DatePickerScreen(
    data: DatePickerData,
    toggleYearSelector: () -> Unit = {},
    onItemSelected: (LocalDate) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    // The picked day. It is set only by tapping an available day cell, never by month or year
    // navigation.
    val daySelectorDate = rememberSaveable { mutableStateOf(data.selectedDate) }
    // The month on screen. It starts at the picked date, and its day-of-month is not used for the
    // grid, only its year and month.
    val yearMonthSelectorDate = rememberSaveable { mutableStateOf(daySelectorDate.value) }

    // Time of the last swipe-driven month change. The gesture handler reads it to ignore drag
    // events for SWIPE_DEBOUNCE_MS after each change.
    var lastDragTimestamp = 0L
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Horizontal swipes switch months, debounced to one change per swipe
                var totalDrag = 0f
                // totalDrag is reset after each month change as well as at drag start. A long drag
                // can therefore change several months, each at least SWIPE_DEBOUNCE_MS apart.
                detectHorizontalDragGestures(onDragStart = { totalDrag = 0f }) { change, dragAmount ->
                    change.consume()
                    val now = System.currentTimeMillis()
                    // Events in the debounce window are dropped before they are added to
                    // totalDrag, so their distance does not count toward the next change.
                    if (now - lastDragTimestamp < SWIPE_DEBOUNCE_MS) return@detectHorizontalDragGestures
                    // dragAmount is the change since the last drag event, in pixels, and totalDrag
                    // sums it over the gesture. A positive total is a rightward drag and goes to
                    // the previous month.
                    totalDrag += dragAmount
                    if (totalDrag > SWIPE_THRESHOLD) {
                        yearMonthSelectorDate.value = yearMonthSelectorDate.value.minusMonths(1L)
                        lastDragTimestamp = now
                        totalDrag = 0f
                    } else if (totalDrag < -SWIPE_THRESHOLD) {
                        yearMonthSelectorDate.value = yearMonthSelectorDate.value.plusMonths(1L)
                        lastDragTimestamp = now
                        totalDrag = 0f
                    }
                }
            }.background(color = colorResource(id = R.color.mivetix_container))
            .clip(RoundedCornerShape(12.dp)),
    ) {
        val onClick: () -> Unit = toggleYearSelector
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 1.dp, top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The month label and chevron form the tap target that opens or closes the year list.
            // The chevron turns 90 degrees while the list is open.
            Row(
                modifier = Modifier.clickable(onClick = onClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = getMonthLabel(yearMonthSelectorDate.value),
                    style =
                        MaterialTheme.typography.h5.copy(
                            color = colorResource(id = R.color.mivetix_brand_00),
                            fontWeight = FontWeight.W600,
                        ),
                )
                Icon(
                    painter = painterResource(id = R.drawable.calendar_chevron_forward_small),
                    contentDescription =
                        stringResource(
                            id = R.string.onboarding_content_description_next_month,
                        ),
                    modifier =
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 15.dp)
                            .rotate(if (data.showYearSelector) 90f else 0f),
                    tint = colorResource(id = R.color.mivetix_brand_00),
                )
            }
            // Pushes the previous and next arrows to the end of the header row.
            Spacer(Modifier.weight(1f))
            // The month arrows are hidden while the year list is shown.
            if (!data.showYearSelector) {
                Icon(
                    painter = painterResource(id = R.drawable.calendar_chevron_backward),
                    contentDescription = stringResource(id = R.string.onboarding_content_description_previous_month),
                    modifier =
                        Modifier
                            .clickable {
                                yearMonthSelectorDate.value = yearMonthSelectorDate.value.minusMonths(1L)
                            }.padding(horizontal = 19.dp, vertical = 15.dp),
                    tint = colorResource(id = R.color.mivetix_brand_00),
                )
                Spacer(modifier = Modifier.width(2.dp))
                Icon(
                    painter = painterResource(id = R.drawable.calendar_chevron_forward),
                    contentDescription = stringResource(id = R.string.onboarding_content_description_next_month),
                    modifier =
                        Modifier
                            .clickable {
                                yearMonthSelectorDate.value = yearMonthSelectorDate.value.plusMonths(1L)
                            }.padding(horizontal = 19.dp, vertical = 15.dp),
                    tint = colorResource(id = R.color.mivetix_brand_00),
                )
            }
        }

        if (data.showYearSelector) {
            // A chosen year only moves the shown month to that year. The picked day stays as it
            // was, and the list is closed through toggleYearSelector.
            YearSelector(
                scope = scope,
                date = yearMonthSelectorDate.value,
                excludeBeforeDate = data.excludeBeforeDate,
                excludeAfterDate = data.excludeAfterDate,
            ) { selectedDate ->
                yearMonthSelectorDate.value = selectedDate
                toggleYearSelector()
            }
        } else {
            LazyVerticalGrid(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp, top = 0.dp, bottom = 16.dp),
                columns = GridCells.Fixed(DAYS_PER_WEEK),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The first seven entries are the weekday headers, blank strings stand for empty
                // cells before day one, and the rest are day numbers as text. For a month starting
                // on Thursday with 30 days, this gives 7 + 3 + 30 = 40 entries, and end padding
                // adds 9 more.
                val originalList =
                    getWeekDayNames(yearMonthSelectorDate.value) +
                        getStartPadding(yearMonthSelectorDate.value) +
                        getDays(yearMonthSelectorDate.value)
                val currentList = originalList + getEndPadding(originalList)
                // Blank entries after the header row emit nothing, so they only fill a grid slot.
                itemsIndexed(currentList) { index, item ->
                    if (index < DAYS_PER_WEEK) {
                        // Week day header
                        Text(
                            text = item,
                            textAlign = TextAlign.Center,
                            style =
                                MaterialTheme.typography.caption.copy(
                                    color = colorResource(id = R.color.mivetix_brand_00),
                                ),
                        )
                    } else if (item.isNotEmpty()) {
                        // Safe to parse here because only day-number strings reach this branch.
                        // They were built from the same month, so the day always fits it.
                        val currentDate = getCurrentDate(item, yearMonthSelectorDate.value)
                        val available =
                            currentDate.isAvailable(
                                disableWeekends = data.disableWeekends,
                                excludeBeforeDate = data.excludeBeforeDate,
                                excludeAfterDate = data.excludeAfterDate,
                                unavailableDates = data.unavailableDates,
                            )
                        // The highlight shows only when the shown month contains the picked day.
                        val selected = currentDate == daySelectorDate.value
                        Text(
                            text = item,
                            textAlign = TextAlign.Center,
                            modifier =
                                Modifier
                                    .clip(CircleShape)
                                    .background(
                                        if (selected) colorResource(id = R.color.mivetix_brand_00) else Color.Transparent,
                                    ).clickable(enabled = available) {
                                        // Cells that fail isAvailable are not clickable, so only
                                        // available dates become the selection.
                                        daySelectorDate.value = currentDate
                                        // The highlight is drawn for DISMISS_DELAY_MS before
                                        // onItemSelected receives the date.
                                        scope.launch {
                                            delay(DISMISS_DELAY_MS)
                                            onItemSelected(currentDate)
                                        }
                                    }.padding(vertical = 8.dp),
                            style =
                                MaterialTheme.typography.body1.copy(
                                    color =
                                        colorResource(
                                            id = if (selected) R.color.mivetix_container else R.color.mivetix_brand_00,
                                        ),
                                ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lists selectable years, highlights date.year in bold, and returns date with its year replaced
 * when one is tapped. The range runs from excludeBeforeDate's year to excludeAfterDate's year, or
 * falls back to the fixed spans around today. Per-day limits inside the edge years are left to
 * isAvailable in the grid. LocalDate.withYear moves February 29 to February 28 in a non-leap year.
 */
@Composable
private fun YearSelector(
    scope: CoroutineScope,
    date: LocalDate,
    excludeBeforeDate: LocalDate?,
    excludeAfterDate: LocalDate?,
    onItemSelected: (LocalDate) -> Unit,
) {
    val current = LocalDate.now()
    val from = excludeBeforeDate?.year ?: (current.year - SELECTABLE_YEARS_BEFORE_TODAY)
    val to = excludeAfterDate?.year ?: (current.year + SELECTABLE_YEARS_AFTER_TODAY)
    // The list is inclusive at both ends. With no bounds it holds 120 + 119 + 1 = 240 years.
    val years = (from..to).toList()
    val yearsListState = rememberLazyListState()
    LazyColumn(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 16.dp, top = 0.dp, bottom = 16.dp),
        state = yearsListState,
        contentPadding = PaddingValues(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(years) { year ->
            Text(
                text = year.toString(),
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { onItemSelected(date.withYear(year)) },
                style =
                    MaterialTheme.typography.h6.copy(
                        color = colorResource(id = R.color.mivetix_brand_00),
                        fontWeight = if (year == date.year) FontWeight.W600 else FontWeight.Normal,
                    ),
            )
        }
    }
    // Scroll so that the selected year appears a few rows below the top
    val year = date.year - PAST_VISIBLE_YEARS
    // firstOrNull returns the matching year itself, not its position, so indexOf below converts
    // it. If the selected year is less than PAST_VISIBLE_YEARS after the first listed year,
    // nothing matches and the list stays at the top. For example, with the list starting at year F
    // and date.year equal to F + 50, the target is F + 45 at index 45.
    val yearIndex = years.firstOrNull { it == year }
    if (yearIndex != null) {
        // The scroll is launched each time YearSelector is composed, using the scope passed in
        // from DatePickerScreen.
        scope.launch {
            yearsListState.scrollToItem(years.indexOf(yearIndex))
        }
    }
}

/**
 * Returns false for null. It also returns false when the date is in unavailableDates, falls on a
 * weekend while disableWeekends is set, or lies strictly outside the exclude bounds. The bound
 * dates themselves count as available, since isBefore and isAfter are strict. Apart from the null
 * case, the checks all lead to false, so their order does not change the result.
 */
fun LocalDate?.isAvailable(
    disableWeekends: Boolean,
    excludeBeforeDate: LocalDate?,
    excludeAfterDate: LocalDate?,
    unavailableDates: List<LocalDate>,
): Boolean =
    when {
        this == null -> false
        unavailableDates.contains(this) -> false
        disableWeekends && isWeekend() -> false
        excludeBeforeDate != null && isBefore(excludeBeforeDate) -> false
        excludeAfterDate != null && isAfter(excludeAfterDate) -> false
        else -> true
    }

/**
 * Builds a date from a day-number cell and the shown month. toInt throws on a blank or non-numeric
 * string, and LocalDate.of throws if the day is past the month's end, so callers pass only day
 * cells built for that month.
 */
fun getCurrentDate(
    dayString: String,
    displayDate: LocalDate,
): LocalDate {
    val day = dayString.toInt()
    return LocalDate.of(
        displayDate.year,
        displayDate.month,
        day,
    )
}

/**
 * Gives short weekday names starting on Monday, uppercased, in the given locale. The ISO dayOfWeek
 * value runs from 1 for Monday to 7 for Sunday, so subtracting value - 1 days reaches that week's
 * Monday. For a Wednesday, the value is 3, so it goes back 2 days.
 */
fun getWeekDayNames(
    date: LocalDate = LocalDate.now(),
    locale: Locale = Locale.getDefault(),
): List<String> {
    val result = mutableListOf<String>()

    // TODO Make it more robust by removing the magic number 1L
    val firstDayOfWeekDate = date.minusDays((date.dayOfWeek.value - 1L))

    for (i in 0 until DAYS_PER_WEEK) {
        val localeDate = firstDayOfWeekDate.plusDays(i.toLong())
        val day =
            localeDate.dayOfWeek.getDisplayName(TextStyle.SHORT, locale).uppercase()
        result.add(day)
    }

    return result
}

/**
 * Counts blank cells before day one for a Monday-first grid. A month starting on Monday gets none,
 * one starting on Thursday (value 4) gets 3, and one starting on Sunday gets 6.
 */
fun getStartPadding(date: LocalDate = LocalDate.now()): List<String> {
    // TODO Make it more robust by removing the magic number 1
    // TODO Because of the current implementation it works fine where MONDAY is
    // first day of a week, so sorry all Arab World countries, nothing for you
    // yet.
    val firstDayOfMonth = LocalDate.of(date.year, date.month, 1)
    val dayOfWeek = firstDayOfMonth.dayOfWeek.value
    return MutableList(size = dayOfWeek - 1) { "" }
}

fun getDays(date: LocalDate = LocalDate.now()): List<String> {
    // Uses the leap-year flag, so February gives 28 or 29 numbers.
    val lengthOfMonth = date.month.length(date.isLeapYear)
    val range = 1..lengthOfMonth
    return range.map { it.toString() }
}

/**
 * Gives the full month name followed by a space and the year, as shown in the header.
 */
fun getMonthLabel(
    date: LocalDate = LocalDate.now(),
    locale: Locale = Locale.getDefault(),
): String = date.month.getDisplayName(TextStyle.FULL, locale) + " " + date.year.toString()

/**
 * Fills the list with blanks up to TOTAL_DAY_CELLS. For example, 7 headers + 6 blanks + 31 days =
 * 44 entries gets 5 more. A list already at or above 49 gets none.
 */
fun getEndPadding(currentList: List<String>): List<String> {
    val length = TOTAL_DAY_CELLS - currentList.size
    if (length < 1) return emptyList()
    return MutableList(size = length) { "" }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun Preview() {
    val context: Context = LocalContext.current
    // ThreeTenABP needs this setup for its time-zone data before LocalDate.now is called in a
    // preview.
    AndroidThreeTen.init(context)
    val date = LocalDate.now(ZoneOffset.UTC)

    DatePickerScreen(
        DatePickerData(selectedDate = date),
    )
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun PreviewYear() {
    val context: Context = LocalContext.current
    AndroidThreeTen.init(context)
    var date = LocalDate.now(ZoneOffset.UTC)
    // A date 115 years back falls inside the default 120-year span, so the year list can scroll to
    // it when the preview opens with the list showing.
    date = date.minusYears(115)

    DatePickerScreen(
        DatePickerData(selectedDate = date, showYearSelector = true),
    )
}
