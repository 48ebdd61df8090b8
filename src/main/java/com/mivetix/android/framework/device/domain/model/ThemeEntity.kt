package com.mivetix.android.framework.device.domain.model

/**
 * AUTOMATIC follows the system's dark mode.
 */
enum class ThemeEntity {
    LIGHT,
    DARK,
    AUTOMATIC,
}
