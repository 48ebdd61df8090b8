/*
 * Role enum that converts to and from its domain counterpart by matching constant names.
 */
package com.mivetix.android.framework.login.data.model

import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity

enum class ClientRoleTypeDto {
    AM,
    CLIENT,
    CLIENT_OLD,
    UNKNOWN;

    /**
     * valueOf throws if either enum lacks a matching name.
     */
    fun toEntity() =
        ClientRoleTypeEntity.valueOf(this.name)

    companion object {
        fun fromEntity(entity: ClientRoleTypeEntity) =
            ClientRoleTypeDto.valueOf(entity.name)
    }
}
