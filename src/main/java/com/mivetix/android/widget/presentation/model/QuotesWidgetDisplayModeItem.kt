package com.mivetix.android.widget.presentation.model

import com.mivetix.android.widget.domain.model.QuotesWidgetDisplayModeEntity

/**
 * How a widget shows each quote's change. Stored by constant name, which Preferences reads back
 * with valueOf.
 */
enum class QuotesWidgetDisplayModeItem {
    ABSOLUTE,
    PERCENT;

    fun toEntity(): QuotesWidgetDisplayModeEntity = QuotesWidgetDisplayModeEntity.valueOf(name)
}
