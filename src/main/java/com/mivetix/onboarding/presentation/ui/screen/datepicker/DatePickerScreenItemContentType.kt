package com.mivetix.onboarding.presentation.ui.screen.datepicker

/**
 * Still reads items[index], so an out-of-range index throws instead of returning null.
 */
private class DatePickerScreenItemContentType(
  private val items: List<Any?>
) : (Int) -> Any? by { index ->
  items[index]
  // Grid items have no content type
  null
}
