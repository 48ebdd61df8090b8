/*
 * Converts device types to and from DeviceTypeEntity by matching constant names; valueOf throws
 * IllegalArgumentException when a name has no counterpart.
 */
package com.mivetix.onboarding.data.dto

import com.mivetix.onboarding.domain.model.DeviceTypeEntity

enum class DeviceTypeDto {
    ANDROID
    ;

    fun toEntity(): DeviceTypeEntity = DeviceTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(deviceTypeEntity: DeviceTypeEntity): DeviceTypeDto =
            DeviceTypeDto.valueOf(deviceTypeEntity.name)
    }
}
