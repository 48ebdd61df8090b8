/*
 * Mirrors LogoutTypeEntity by constant name, and valueOf in both directions throws
 * IllegalArgumentException if a name exists on only one side.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.login.domain.model.LogoutTypeEntity

enum class LogoutTypeItem {
    LOCK_ACCOUNT,
    FORCED_LOGOUT,
    ;

    fun toEntity() = LogoutTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: LogoutTypeEntity): LogoutTypeItem = valueOf(entity.name)
    }
}
