/*
 * Mirrors the domain type enum by constant name in both directions. Adding or renaming a constant
 * in only one of the two enums makes valueOf throw IllegalArgumentException at runtime.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.model

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsTypeEntity

enum class ExtraAuthenticationActionDetailsTypeItem {
    ML3,
    L3,
    SMS_OTP,
    EMAIL_OTP;

    fun toEntity(): ExtraAuthenticationActionDetailsTypeEntity = ExtraAuthenticationActionDetailsTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ExtraAuthenticationActionDetailsTypeEntity) = valueOf(entity.name)
    }
}
