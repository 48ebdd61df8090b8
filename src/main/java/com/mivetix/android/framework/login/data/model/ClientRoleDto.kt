/*
 * Maps a client role payload to its domain entity and converts each nested old-client record
 * through its own conversion.
 */
package com.mivetix.android.framework.login.data.model

import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity

data class ClientRoleDto(
    val clientRole: ClientRoleTypeDto,
    val isQualifiedInvestor: Boolean,
    val oldClientPortfolioDetails: List<OldClientDto>?
) {

    /**
     * A null portfolio list stays null instead of becoming empty.
     */
    fun toEntity() = ClientRoleEntity(
        clientRoleType = ClientRoleTypeEntity.valueOf(clientRole.name),
        isQualifiedInvestor = isQualifiedInvestor,
        oldClientPortfolioDetails = oldClientPortfolioDetails?.map { it.toEntity() }
    )
}
