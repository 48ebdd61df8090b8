package com.mivetix.android.framework.login.data

import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity

/**
 * Login-related state of the current user, exposed as read-write properties.
 */
interface CredentialsStorage {
    /**
     * User Type
     */
    var clientRoleType: ClientRoleTypeDto?

    /**
     * Current persistence type in memory on the device for the user credentials
     *
     * @see LoginPersistenceTypeEntity
     */
    var persistenceType: LoginPersistenceTypeEntity

    /**
     * If `true`, the user has an account in opening process
     */
    var isAccountInOpening: Boolean

    /**
     * If `true`, the user is Qualified Investor
     */
    var isQualifiedInvestor: Boolean

    /**
     * Drops stored credentials and resets the user state kept alongside them.
     */
    fun clearCredentials()
}
