/*
 * Display model for app version and device id; fromEntity replaces each null entity field with an
 * empty string.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DeviceEntity

data class MobileLevel3DeviceItem(
    val appVersion: String,
    val deviceId: String
) {
    companion object {
        fun fromEntity(entity: MobileLevel3DeviceEntity) =
            MobileLevel3DeviceItem(entity.appVersion ?: "", entity.deviceId ?: "")
    }
}
