package com.mivetix.android.framework.deviceRegistration.data.model

/**
 * What the bank keeps about this device.
 */
internal data class DeviceDetailsDto(
    val deviceName: String,
    val osVersion: String,
    val appVersion: String
)
