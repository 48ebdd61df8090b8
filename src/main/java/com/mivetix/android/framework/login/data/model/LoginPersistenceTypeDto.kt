/*
 * Persistence-mode enum that converts to and from its domain counterpart by constant name.
 */
package com.mivetix.android.framework.login.data.model

import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity

enum class LoginPersistenceTypeDto {
    WITH_BIOMETRICS,
    NONE;

    fun toEntity() =
        LoginPersistenceTypeEntity.valueOf(this.name)

    companion object {
        // Throws IllegalArgumentException if this enum has no constant with the entity's name.
        fun fromEntity(entity: LoginPersistenceTypeEntity) =
            valueOf(entity.name)
    }
}
