/*
 * Mirrors the domain tracking types for the UI; the constant names must match TrackingTypeEntity,
 * or valueOf throws.
 */
package com.mivetix.android.framework.consentManagement.presentation.model

import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity

enum class TrackingTypeItem {
    NONE,
    ALL_TRACKING,
    NECESSARY_TRACKING;

    fun toEntity(): TrackingTypeEntity = TrackingTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: TrackingTypeEntity): TrackingTypeItem = valueOf(entity.name)
    }
}
