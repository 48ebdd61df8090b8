/*
 * Adapts an (index, item) key function to lookup by index alone, reading the item from items.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

private class DatePickerScreenItemKey(
  private val key: (index: Int, item: Any?) -> Any,
  private val items: List<Any?>
) : (Int) -> Any by { index -> key(index, items[index]) }
