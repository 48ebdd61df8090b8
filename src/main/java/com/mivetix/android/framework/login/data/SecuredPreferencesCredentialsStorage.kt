/*
 * Keeps login-related flags in the app's default SharedPreferences and ends sessions in response
 * to lifecycle events. Every property reads or writes its key on each access, with nothing cached
 * in fields. clearCredentials deletes the files in the mailbox and trading_mask folders under the
 * app files directory, then resets the flags. As a lifecycle observer, onStop and onResume choose
 * between closing the session and forcing a logout, based on the persistence type and the
 * bank-login expiry flag. The use cases are looked up from the Koin root scope at the moment they
 * are needed.
 */
package com.mivetix.android.framework.login.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager

import com.mivetix.android.framework.common.extensions.getStringOrEmpty
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.helper.Preferences
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.LogoutTypeEntity

import java.io.File

import org.koin.core.context.GlobalContext

class SecuredPreferencesCredentialsStorage(
    private val context: Context
) : CredentialsStorage, DefaultLifecycleObserver {

    private val mailboxFolder by lazy { File(context.filesDir, "mailbox") }

    private val tradingMaskFolder by lazy { File(context.filesDir, "trading_mask") }

    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    override var isAccountInOpening: Boolean
        get() = preferences.getBoolean("is_account_opening", false)
        set(value) {
            preferences.edit { putBoolean("is_account_opening", value) }
        }

    override var clientRoleType: ClientRoleTypeDto?
        get() {
            val name = preferences.getStringOrEmpty("client_role_type")
            // Unknown or missing values map to null
            return ClientRoleTypeDto.values().firstOrNull { it.name == name }.also {
                if (it == null) {
                    Log.d("AnyExtensions", "No enum constant ${ClientRoleTypeDto::class.simpleName}.$name")
                }
            }
        }
        set(value) {
            // Passing null to putString removes the key in SharedPreferences, so after clearing,
            // the getter sees an empty value and returns null.
            preferences.edit { putString("client_role_type", value?.name) }
        }

    override var isQualifiedInvestor: Boolean
        get() = preferences.getBoolean("new_qualified_investor", false)
        set(value) {
            preferences.edit { putBoolean("new_qualified_investor", value) }
        }

    override var persistenceType: LoginPersistenceTypeEntity
        get() {
            val type = preferences.getString("login_persistence_type", LoginPersistenceTypeEntity.NONE.name)
            // valueOf throws IllegalArgumentException when the stored string matches no
            // LoginPersistenceTypeEntity constant, while a missing key falls back to NONE.
            return LoginPersistenceTypeEntity.valueOf(type ?: LoginPersistenceTypeEntity.NONE.name)
        }
        set(value) {
            preferences.edit { putString("login_persistence_type", value.name) }
        }

    override fun clearCredentials() {
        deleteStoredDocumentsInFolder(mailboxFolder)
        deleteStoredDocumentsInFolder(tradingMaskFolder)

        preferences.edit {
            // This write goes through apply, because edit defaults to commit = false, whereas
            // onStop writes the same connected flag synchronously.
            putBoolean("connected", false)
        }
        // Each assignment goes through its property setter, so each one performs its own separate
        // preferences edit.
        clientRoleType = null
        isAccountInOpening = false
        isQualifiedInvestor = false
    }

    /**
     * Lifecycle callbacks functions
     */
    override fun onStop(owner: LifecycleOwner) {
        if (persistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS || Preferences.getInstance().isBankLoginExpired) {
            // With WITH_BIOMETRICS the session is closed even if the bank login has expired. Only
            // an expired login without biometrics leads to a forced logout.
            if(persistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS) {
                // We use this way to get the UseCase in order to close the session
                GlobalContext.get().scopeRegistry.rootScope.get<SessionUseCases>().closeSession()

                // With commit = true the flag is written to disk before onStop returns.
                preferences.edit(commit = true) { putBoolean("connected", false) }
            } else {
                // We use this way to get the UseCase in order to logout the user
                GlobalContext.get().scopeRegistry.rootScope.get<LoginUseCases>()
                    .logoutUser(LogoutTypeEntity.FORCED_LOGOUT)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // This mirrors the logout branch of onStop, so an expired login without biometrics is
        // logged out whichever of the two callbacks runs first.
        if (Preferences.getInstance().isBankLoginExpired && persistenceType != LoginPersistenceTypeEntity.WITH_BIOMETRICS) {
            // We use this way to get the UseCase in order to logout the user
            GlobalContext.get().scopeRegistry.rootScope.get<LoginUseCases>()
                .logoutUser(LogoutTypeEntity.FORCED_LOGOUT)
        }

        super.onResume(owner)
    }

    private fun deleteStoredDocumentsInFolder(folder: File) {
        // listFiles returns null for a missing folder, and orEmpty turns that into no work. Only
        // direct children are deleted, and the results of delete are ignored.
        folder.listFiles().orEmpty().forEach { file ->
            file.delete()
        }
    }
}
