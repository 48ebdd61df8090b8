/*
 * Lists the refresh intervals a quotes widget offers, pairing each label string resource with the
 * millisecond value read from the QuotesWidgetUpdateIntervalEntity constant of the same name, so
 * the item and the entity always agree on timing.
 */
package com.mivetix.android.widget.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.R
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalEntity

/**
 * A widget refresh interval, with its label; names match QuotesWidgetUpdateIntervalEntity.
 */
enum class QuotesWidgetUpdateIntervalItem(@StringRes val labelRes: Int, val valueMs: Long) {
    FIFTEEN_MINUTES(R.string.period_minutes_15, QuotesWidgetUpdateIntervalEntity.FIFTEEN_MINUTES.valueMs),
    THIRTY_MINUTES(R.string.period_minutes_30, QuotesWidgetUpdateIntervalEntity.THIRTY_MINUTES.valueMs),
    ONE_HOUR(R.string.period_hours_1, QuotesWidgetUpdateIntervalEntity.ONE_HOUR.valueMs),
    TWO_HOURS(R.string.period_hours_2, QuotesWidgetUpdateIntervalEntity.TWO_HOURS.valueMs),
    SIX_HOURS(R.string.period_hours_6, QuotesWidgetUpdateIntervalEntity.SIX_HOURS.valueMs),
    ONE_DAY(R.string.period_day_1, QuotesWidgetUpdateIntervalEntity.ONE_DAY.valueMs);

    companion object {
        /**
         * valueOf matches by constant name, so any entity constant without a same-named item here
         * throws IllegalArgumentException.
         */
        fun fromEntity(entity: QuotesWidgetUpdateIntervalEntity): QuotesWidgetUpdateIntervalItem = valueOf(entity.name)
    }
}
