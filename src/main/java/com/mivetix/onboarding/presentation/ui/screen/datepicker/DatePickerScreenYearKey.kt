/*
 * Maps an index to a key by applying key to that item.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

private class DatePickerScreenYearKey(
  private val key: (item: Any?) -> Any,
  private val items: List<Any?>
) : (Int) -> Any by { index -> key(items[index]) }
