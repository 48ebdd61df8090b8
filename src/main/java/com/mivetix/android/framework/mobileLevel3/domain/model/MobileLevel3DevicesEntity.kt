/*
 * Derives flags from the device list and current id once, at construction.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

data class MobileLevel3DevicesEntity(
    val canActivateMoreMobileL3: Boolean,
    val devices: List<MobileLevel3DeviceEntity>,
    val currentMid: String,
) {
    val canTransferMobileLevel3 = !canActivateMoreMobileL3 && devices.isNotEmpty()

    /**
     * A null device id never matches, since currentMid cannot be null.
     */
    val isMobileLevel3Active = devices.any { it.deviceId == currentMid }

    /**
     * False only when activation is disallowed and the device list is empty.
     */
    val isValid = canActivateMoreMobileL3 || canTransferMobileLevel3

    val areAnyDeviceEnabled = devices.any { it.deviceId != null }
}
