/*
 * Maps the intraday display mode between the data and domain enums by constant name, and fails
 * with IllegalArgumentException on any name mismatch.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity

enum class IntradayDisplayDto {
    CURRENT_TIME,
    FULL_DAY,
    ;

    fun toEntity(): IntradayDisplayEntity = IntradayDisplayEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: IntradayDisplayEntity): IntradayDisplayDto = valueOf(entity.name)
    }
}
