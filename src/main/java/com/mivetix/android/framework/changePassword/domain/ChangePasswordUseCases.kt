/*
 * Joins the password repository, the shared event coordinator and the login repository. It exposes
 * the coordinator's change password event and passes requirement lookups straight through. On a
 * change, it turns a refusal into a flow failure and hands the new password to the login
 * repository on success.
 */
package com.mivetix.android.framework.changePassword.domain

import com.mivetix.android.framework.changePassword.domain.model.ChangePasswordResultEntity
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ChangePasswordUseCases(
    private val changePasswordRepository: ChangePasswordRepositoryInterface,
    private val changePasswordEventCoordinator: ChangePasswordEventCoordinator,
    private val loginRepository: LoginRepositoryInterface
) {
    val changePasswordEvent: StateFlow<Event<ChangePasswordException>?>
        get() = changePasswordEventCoordinator.changePasswordEvent

    fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultEntity> =
        changePasswordRepository.getPasswordRequirements(username, password)

    /**
     * A refused change fails with the server's message; an accepted one replaces the stored
     * password.
     */
    fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultEntity> =
        changePasswordRepository.changePassword(username, oldPassword, newPassword).map { result ->
            if (!result.result) throw IllegalStateException(result.message)
            // Runs only after the check above, so a refused change never stores the new password;
            // a flow that emits nothing stores nothing.
            loginRepository.savePassword(newPassword)
            result
        }
}
