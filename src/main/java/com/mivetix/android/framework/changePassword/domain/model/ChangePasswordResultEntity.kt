package com.mivetix.android.framework.changePassword.domain.model

/**
 * [result] tells whether the server accepted; [message] is its text.
 */
data class ChangePasswordResultEntity(
    val message: String,
    val result: Boolean
)
