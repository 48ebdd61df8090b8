package com.mivetix.android.framework.mobileLevel3.data.model

import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity

/**
 * The devices with mobile level 3 active, and whether one more may be activated.
 */
data class MobileLevel3DevicesDto(
    val canActivateMoreMobileL3: Boolean?,
    val devices: List<MobileLevel3DeviceDto>?
) {
    /**
     * [mid] is this device's id, so the entity can tell whether this device is one of them.
     */
    fun toEntity(mid: String) = MobileLevel3DevicesEntity(
        canActivateMoreMobileL3 = canActivateMoreMobileL3 == true,
        devices = devices.orEmpty().map { it.toEntity() },
        currentMid = mid
    )
}
