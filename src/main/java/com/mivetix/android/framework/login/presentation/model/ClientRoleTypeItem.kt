/*
 * Presentation copy of the domain client role type, mapped both ways by name; valueOf throws if
 * the two enums' names diverge.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity

public enum class ClientRoleTypeItem {
    AM,
    CLIENT,
    CLIENT_OLD;

    companion object {
        fun fromEntity(entity: ClientRoleTypeEntity) = ClientRoleTypeItem.valueOf(entity.name)
    }

    fun toEntity() = ClientRoleTypeEntity.valueOf(this.name)
}
