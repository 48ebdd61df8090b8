/*
 * Adapts an item-based content type function to lookup by index through items.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

private class DatePickerScreenYearContentType(
  private val contentType: (item: Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? by { index -> contentType(items[index]) }
