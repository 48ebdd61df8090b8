/*
 * Wraps the password use cases for the dialog. The event flow signals when a change is demanded,
 * and asUiState turns both calls into UiState flows. validatePasswords checks the form locally
 * before anything is sent.
 */
package com.mivetix.android.framework.changePassword.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.changePassword.domain.ChangePasswordUseCases
import com.mivetix.android.framework.changePassword.domain.model.ChangePasswordResultEntity
import com.mivetix.android.framework.changePassword.presentation.model.NewPasswordState
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.helper.Event
import kotlinx.coroutines.flow.Flow

class ChangePasswordViewModel(
    private val changePasswordUseCases: ChangePasswordUseCases
) : ViewModel() {

    val changePasswordEventFlow: Flow<Event<ChangePasswordException>?> = changePasswordUseCases.changePasswordEvent

    fun getPasswordRequirements(username: String, password: String): Flow<UiState<ChangePasswordResultEntity>> =
        changePasswordUseCases.getPasswordRequirements(username, password).asUiState()

    fun changePassword(state: NewPasswordState): Flow<UiState<ChangePasswordResultEntity>> =
        changePasswordUseCases.changePassword(state.username, state.oldPassword, state.newPassword).asUiState()

    /**
     * Empty when the form can be sent, else the key of the first problem.
     */
    fun validatePasswords(state: NewPasswordState): String = when {
        // Checked first, so blank fields win over a mismatch. For example, old "", new "a1" and
        // confirm "b2" give ERROR_EMPTY, and a whitespace-only entry also counts as blank.
        state.oldPassword.isBlank() || state.newPassword.isBlank() -> ERROR_EMPTY
        // An exact comparison: new "abc12345" with confirm "abc1234" gives ERROR_MISMATCH.
        state.newPassword != state.confirmPassword -> ERROR_MISMATCH
        else -> ""
    }

    companion object {
        const val ERROR_EMPTY = "empty"
        const val ERROR_MISMATCH = "mismatch"
    }
}
