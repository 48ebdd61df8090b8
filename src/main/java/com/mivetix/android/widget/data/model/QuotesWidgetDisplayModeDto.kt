package com.mivetix.android.widget.data.model

import com.mivetix.android.widget.domain.model.QuotesWidgetDisplayModeEntity

/**
 * Stored by constant name, which Preferences.getWidgetDisplay reads back as a
 * QuotesWidgetDisplayModeItem: the names must stay the same on every side.
 */
enum class QuotesWidgetDisplayModeDto {
    ABSOLUTE,
    PERCENT;

    companion object {
        fun fromEntity(entity: QuotesWidgetDisplayModeEntity): QuotesWidgetDisplayModeDto = valueOf(entity.name)
    }
}
