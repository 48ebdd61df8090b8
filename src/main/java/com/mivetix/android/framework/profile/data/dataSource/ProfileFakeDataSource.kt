/*
 * Keeps profile state in memory, one MutableStateFlow per value, with setters overwriting it, so
 * collectors of the logged-in and role flows see later changes. It starts logged out, with role
 * UNKNOWN and not a qualified investor.
 */
package com.mivetix.android.framework.profile.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

class ProfileFakeDataSource : ProfileDataSource, FakeDataSource {

    private val isLoggedInState = MutableStateFlow(false)
    override fun isLoggedIn(): Flow<Boolean> = isLoggedInState
    override fun setIsLoggedIn(isLoggedIn: Boolean) {
        this.isLoggedInState.value = isLoggedIn
    }

    /**
     * UNKNOWN is emitted here as the first value until a role is set, and null can also be stored
     * and emitted.
     */
    private val clientRoleTypeState = MutableStateFlow<ClientRoleTypeDto?>(ClientRoleTypeDto.UNKNOWN)
    override val clientRoleType: Flow<ClientRoleTypeDto?>
        get() = clientRoleTypeState
    override fun setClientRoleType(clientRoleType: ClientRoleTypeDto?) {
        this.clientRoleTypeState.value = clientRoleType
    }

    private val qualifiedInvestorState = MutableStateFlow<Boolean?>(false)
    /**
     * Wraps the value read at call time in a one-shot flow, so a set made after this call is not
     * seen by that flow; a null value would map to false.
     */
    override fun getIsQualifiedInvestor(): Flow<Boolean> = flowOf(qualifiedInvestorState.value ?: false)
    override fun setIsQualifiedInvestor(isQualifiedInvestor: Boolean) {
        this.qualifiedInvestorState.value = isQualifiedInvestor
    }
}
