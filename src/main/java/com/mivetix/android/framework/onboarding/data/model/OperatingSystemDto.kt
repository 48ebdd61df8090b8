/*
 * Maps to the domain enum by constant name, so OperatingSystemEntity needs matching names or
 * valueOf throws.
 */
package com.mivetix.android.framework.onboarding.data.model

import com.mivetix.android.framework.onboarding.domain.model.OperatingSystemEntity

enum class OperatingSystemDto {
    ANDROID,
    HUAWEI,
    ;

    fun toEntity(): OperatingSystemEntity = OperatingSystemEntity.valueOf(name)
}
