/*
 * The data-layer contract for password calls, implemented by the remote and fake sources, and
 * returning raw result DTOs.
 */
package com.mivetix.android.framework.changePassword.data.dataSource

import com.mivetix.android.framework.changePassword.data.model.ChangePasswordResultDto
import kotlinx.coroutines.flow.Flow

interface ChangePasswordDataSource {
    fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultDto>
    fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultDto>
}
