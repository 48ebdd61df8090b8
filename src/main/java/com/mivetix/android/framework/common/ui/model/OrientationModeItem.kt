package com.mivetix.android.framework.common.ui.model

/**
 * APP_DEFAULT keeps phones in portrait; DEVICE_ORIENTATION follows the device.
 */
enum class OrientationModeItem {
    APP_DEFAULT,
    DEVICE_ORIENTATION,
}
