package com.mivetix.android.framework.changePassword.presentation.model

/**
 * What the user typed in the change password dialog; [submitError] is empty or one of the
 * ChangePasswordViewModel error keys.
 */
data class NewPasswordState(
    val username: String = "",
    val oldPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val submitError: String = ""
)
