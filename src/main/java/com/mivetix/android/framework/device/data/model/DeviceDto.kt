package com.mivetix.android.framework.device.data.model

/**
 * Device registration data of the fake environment (device/device.json).
 */
data class DeviceDto(
    val mid: String?,
)
