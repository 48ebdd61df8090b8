/*
 * Holds the offered refresh intervals and the selected one, converting each from the domain entity
 * by constant name.
 */
package com.mivetix.android.widget.presentation.model

import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalsEntity

data class QuotesWidgetUpdateIntervalsItem(
    val intervals: List<QuotesWidgetUpdateIntervalItem>,
    val selectedInterval: QuotesWidgetUpdateIntervalItem,
) {
    companion object {
        /**
         * The intervals keep the order of the entity's list.
         */
        fun fromEntity(entity: QuotesWidgetUpdateIntervalsEntity) = QuotesWidgetUpdateIntervalsItem(
            intervals = entity.intervals.map { QuotesWidgetUpdateIntervalItem.fromEntity(it) },
            selectedInterval = QuotesWidgetUpdateIntervalItem.fromEntity(entity.selectedInterval),
        )
    }
}
