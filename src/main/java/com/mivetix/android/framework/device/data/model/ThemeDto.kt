package com.mivetix.android.framework.device.data.model

import com.mivetix.android.framework.device.domain.model.ThemeEntity

/**
 * App theme as stored under the "THEME" preference, by constant name.
 */
enum class ThemeDto {
    LIGHT,
    DARK,
    AUTOMATIC;

    fun toEntity(): ThemeEntity = ThemeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ThemeEntity): ThemeDto = valueOf(entity.name)
    }
}
