/*
 * Holds a change-password response's message and success flag, and toEntity passes both, in that
 * order, to the domain entity's constructor.
 */
package com.mivetix.android.framework.changePassword.data.model

import com.mivetix.android.framework.changePassword.domain.model.ChangePasswordResultEntity

data class ChangePasswordResultDto(
    val message: String,
    val result: Boolean,
) {
    fun toEntity() = ChangePasswordResultEntity(message, result)
}
