/*
 * Converts a domain devices entity into the presentation model by copying its four flags and
 * converting each device with MobileLevel3DeviceItem.fromEntity. The list keeps its order and
 * size.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity

data class MobileLevel3DevicesItem(
    val areAnyDeviceEnabled: Boolean,
    val isMobileLevel3Active: Boolean,
    val canActivateMobileL3: Boolean,
    val canTransferMobileL3: Boolean,
    val devices: List<MobileLevel3DeviceItem>,
) {
    companion object {
        /**
         * Inside with(entity), the right-hand names resolve to entity properties. Two of them have
         * different names from the parameters they fill: canActivateMoreMobileL3 and
         * canTransferMobileLevel3.
         */
        fun fromEntity(entity: MobileLevel3DevicesEntity) = with(entity) {
            MobileLevel3DevicesItem(
                areAnyDeviceEnabled = areAnyDeviceEnabled,
                isMobileLevel3Active = isMobileLevel3Active,
                canActivateMobileL3 = canActivateMoreMobileL3,
                canTransferMobileL3 = canTransferMobileLevel3,
                devices = devices.map { MobileLevel3DeviceItem.fromEntity(it) }
            )
        }
    }
}
