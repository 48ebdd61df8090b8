/*
 * Presentation form of a client role, built from the domain entity plus a separately supplied
 * l3Enabled flag, and converted back with toEntity.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioTypeItem

public data class ClientRoleItem(
    val clientRoleType: ClientRoleTypeItem,
    val l3Enabled: Boolean?,
    val isQualifiedInvestor: Boolean,
    val oldClientPortfolioDetails: List<OldClientItem>
) {
    /**
     * Computed once at construction, keeping only legacy portfolios whose platform type is TRADING
     * and turning each into a ClientItem.
     */
    val tradingClientPortfolios: List<ClientItem> =
        oldClientPortfolioDetails.filter { it.platformType() == PortfolioTypeItem.TRADING }
            .map { it.toClientItem() }

    /**
     * A null flag counts as false.
     */
    val showL3EnabledScreen: Boolean = l3Enabled == true

    companion object {
        /**
         * A null legacy portfolio list becomes an empty list, so tradingClientPortfolios is empty
         * too.
         */
        fun fromEntity(entity: ClientRoleEntity, l3Enabled: Boolean?) = ClientRoleItem(
            clientRoleType = ClientRoleTypeItem.fromEntity(entity.clientRoleType),
            isQualifiedInvestor = entity.isQualifiedInvestor,
            oldClientPortfolioDetails = entity.oldClientPortfolioDetails?.map {
                OldClientItem.fromEntity(
                    it
                )
            } ?: listOf(),
            l3Enabled = l3Enabled
        )
    }

    /**
     * l3Enabled is not handed to the entity.
     */
    fun toEntity() = ClientRoleEntity(
        clientRoleType = clientRoleType.toEntity(),
        isQualifiedInvestor = isQualifiedInvestor,
        oldClientPortfolioDetails = oldClientPortfolioDetails.map { it.toEntity() }
    )
}
