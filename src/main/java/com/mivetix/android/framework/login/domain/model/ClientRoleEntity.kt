/*
 * Client role returned by the login; the old-client portfolio details may be null.
 */
package com.mivetix.android.framework.login.domain.model

data class ClientRoleEntity(
    val clientRoleType: ClientRoleTypeEntity,
    val isQualifiedInvestor: Boolean,
    val oldClientPortfolioDetails: List<OldClientEntity>?
)
