package com.mivetix.android.framework.changePassword.data.dataSource

import com.mivetix.android.framework.changePassword.data.model.ChangePasswordResultDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.common.extensions.simulateDelay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Requirements come from the bundled JSON file; a change is refused when the new password breaks
 * them (fewer than 8 characters, no digit or no letter) or equals the old one.
 */
class ChangePasswordFakeDataSource : ChangePasswordDataSource, FakeDataSource {

    @Suppress("DEPRECATION")
    override fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultDto> =
        loadJsonObject(REQUIREMENTS_FILE)

    override fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultDto> = flow {
        simulateDelay()
        val isValid = newPassword.length >= MIN_LENGTH &&
            newPassword.any { it.isDigit() } &&
            newPassword.any { it.isLetter() } &&
            newPassword != oldPassword
        emit(
            ChangePasswordResultDto(
                message = if (isValid) "Your password has been changed." else "The new password does not meet the requirements.",
                result = isValid
            )
        )
    }

    private companion object {
        const val REQUIREMENTS_FILE = "changePassword/password_requirements.json"
        const val MIN_LENGTH = 8
    }
}
