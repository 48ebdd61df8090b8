/*
 * Presentation copy of the domain login persistence type, converted both ways by constant name.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity

public enum class LoginPersistenceTypeItem {
    WITH_BIOMETRICS,
    NONE;

    companion object {
        /**
         * Both enums must list the same names, or valueOf throws IllegalArgumentException.
         */
        fun fromEntity(entity: LoginPersistenceTypeEntity): LoginPersistenceTypeItem =
            LoginPersistenceTypeItem.valueOf(entity.name)
    }

    fun toEntity(): LoginPersistenceTypeEntity =
        LoginPersistenceTypeEntity.valueOf(this.name)
}
