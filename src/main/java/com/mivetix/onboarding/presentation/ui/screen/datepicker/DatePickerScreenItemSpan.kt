/*
 * Adapts an (index, item) span lambda to a (scope, index) function, reading the item from items
 * and running span with scope as receiver.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class DatePickerScreenItemSpan(
  private val span: LazyGridItemSpanScope.(index: Int, item: Any?) -> GridItemSpan,
  private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan by { scope, index ->
  scope.span(index, items[index])
}
