/*
 * Carries the old and new password values for a change-password request.
 */
package com.mivetix.android.framework.changePassword.data.model

data class ChangePasswordDto(
    val oldPassword: String,
    val newPassword: String,
)
