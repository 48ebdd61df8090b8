/*
 * Maps by constant name, so every constant here must also exist in TrackingTypeEntity, or valueOf
 * throws IllegalArgumentException.
 */
package com.mivetix.android.framework.consentManagement.data.model

import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity

/**
 * Stored by constant name.
 */
enum class TrackingTypeDto {
    NONE,
    ALL_TRACKING,
    NECESSARY_TRACKING;

    fun toEntity(): TrackingTypeEntity = TrackingTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: TrackingTypeEntity): TrackingTypeDto = valueOf(entity.name)
    }
}
