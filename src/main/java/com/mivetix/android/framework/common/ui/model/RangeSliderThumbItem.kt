package com.mivetix.android.framework.common.ui.model

/**
 * The two thumbs of a range slider.
 */
enum class RangeSliderThumbItem {
    START,
    END,
}
