/*
 * A nullable device record as received. toEntity keeps the app version and device id, and drops
 * the isMobileL3Active flag.
 */
package com.mivetix.android.framework.mobileLevel3.data.model

import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DeviceEntity

data class MobileLevel3DeviceDto(
    val appVersion: String?,
    val deviceId: String?,
    val isMobileL3Active: Boolean?
) {
    fun toEntity() = MobileLevel3DeviceEntity(appVersion = appVersion, deviceId = deviceId)
}
