package com.mivetix.android.framework.profile.data.dataSource

import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import kotlinx.coroutines.flow.Flow

interface ProfileDataSource {

    /**
     * true if connected, false when disconnected
     */
    fun isLoggedIn(): Flow<Boolean>
    /**
     * Stores the flag only; what isLoggedIn() then emits depends on each implementation.
     */
    fun setIsLoggedIn(isLoggedIn: Boolean)

    /**
     * Notifies with the ClientRoleTypeDto of the current client as soon as one is found.
     */
    val clientRoleType: Flow<ClientRoleTypeDto?>
    /**
     * A null role type is accepted and clears the current one.
     */
    fun setClientRoleType(clientRoleType: ClientRoleTypeDto?)

    /**
     * Notifies with the QualifiedInvestor state of the current client.
     */
    fun getIsQualifiedInvestor(): Flow<Boolean>
    fun setIsQualifiedInvestor(isQualifiedInvestor: Boolean)
}
