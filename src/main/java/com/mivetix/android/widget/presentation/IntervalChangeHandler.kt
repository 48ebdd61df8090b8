/*
 * Wraps an interval-change callback as a function object that passes each chosen interval through
 * unchanged.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalItem

private class IntervalChangeHandler(private val onIntervalChange: (QuotesWidgetUpdateIntervalItem) -> Unit) :
	(QuotesWidgetUpdateIntervalItem) -> Unit {
	override fun invoke(it: QuotesWidgetUpdateIntervalItem) {
		onIntervalChange(it)
	}
}
