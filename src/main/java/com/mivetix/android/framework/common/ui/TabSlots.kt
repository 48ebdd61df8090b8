package com.mivetix.android.framework.common.ui

/**
 * Subcomposition slots of the scrollable tab row.
 */
internal enum class TabSlots {
    Tabs,
    Indicator,
}
