/*
 * Backs profile state with SharedPreferences, except the logged-in read, which comes from the
 * isConnected flow of the Mivetix singleton's callbacks. The role is stored as its enum name under
 * client_role_type and the qualified-investor flag under new_qualified_investor, both read back
 * through flow extensions.
 */
package com.mivetix.android.framework.profile.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.extensions.getBooleanAsFlow
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf

class ProfileRealDataSource(private val preferences: SharedPreferences) : ProfileDataSource {

    /**
     * With no callbacks set, this emits a single false and completes, so it will not follow later
     * changes.
     */
    override fun isLoggedIn(): Flow<Boolean> =
        Mivetix.getInstance().callbacks?.isConnected ?: flowOf(false)

    override fun setIsLoggedIn(isLoggedIn: Boolean) {
        // commit = true writes synchronously on the calling thread, so the value is persisted when
        // this returns; this key is not the one isLoggedIn reads.
        preferences.edit(commit = true) { putBoolean("connected", isLoggedIn) }
    }

    // Unknown role types are not emitted
    override val clientRoleType: Flow<ClientRoleTypeDto>
        get() = preferences.getEnumAsFlow("client_role_type", ClientRoleTypeDto.UNKNOWN)
            .filter { it != ClientRoleTypeDto.UNKNOWN }

    override fun setClientRoleType(clientRoleType: ClientRoleTypeDto?) {
        // Null removes the key instead of storing a value; this edit applies asynchronously
        // because commit defaults to false.
        preferences.edit {
            clientRoleType?.let {
                putString("client_role_type", it.name)
            } ?: run {
                remove("client_role_type")
            }
        }
    }

    override fun getIsQualifiedInvestor(): Flow<Boolean> =
        preferences.getBooleanAsFlow("new_qualified_investor", false)

    override fun setIsQualifiedInvestor(isQualifiedInvestor: Boolean) {
        // commit = false applies the write asynchronously, so the in-memory preferences update at
        // once while the disk write may finish later.
        preferences.edit(commit = false) {
            putBoolean("new_qualified_investor", isQualifiedInvestor)
        }
    }
}
