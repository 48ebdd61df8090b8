/*
 * The domain contract for reading the password rules and submitting a change, returning entities
 * rather than DTOs.
 */
package com.mivetix.android.framework.changePassword.domain

import com.mivetix.android.framework.changePassword.domain.model.ChangePasswordResultEntity
import kotlinx.coroutines.flow.Flow

interface ChangePasswordRepositoryInterface {
    fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultEntity>
    fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultEntity>
}
