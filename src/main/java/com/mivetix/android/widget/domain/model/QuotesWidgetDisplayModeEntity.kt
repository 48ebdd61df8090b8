package com.mivetix.android.widget.domain.model

/**
 * How a widget shows each quote's change: in the quote's currency or in percent.
 */
enum class QuotesWidgetDisplayModeEntity {
    ABSOLUTE,
    PERCENT,
}
