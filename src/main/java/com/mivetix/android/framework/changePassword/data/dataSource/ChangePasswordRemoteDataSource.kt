/*
 * Calls the password endpoints with an Authorization header built from the user's credentials.
 * Each method returns a cold flow. The header is built only when the flow is collected, and a null
 * header surfaces then as UnauthorizedException. Response handling is left to apiCall, whose
 * emissions are forwarded with emitAll.
 */
package com.mivetix.android.framework.changePassword.data.dataSource

import com.mivetix.android.framework.changePassword.data.api.ChangePasswordServices
import com.mivetix.android.framework.changePassword.data.model.ChangePasswordDto
import com.mivetix.android.framework.changePassword.data.model.ChangePasswordResultDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.exception.UnauthorizedException
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.network.header.AuthorizationHeader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ChangePasswordRemoteDataSource(
    private val changePasswordServices: ChangePasswordServices,
    private val authorizationHeader: AuthorizationHeader
) : ChangePasswordDataSource, RemoteDataSource {

    override fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultDto> = flow {
        val authorization = authorizationHeader.fromCredential(username, password) ?: throw UnauthorizedException()
        emitAll(apiCall(call = { changePasswordServices.getPasswordRequirements(authorization) }))
    }

    override fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultDto> = flow {
        // The header uses the old password, so the server checks the current credentials; the new
        // password travels only in the body.
        val authorization = authorizationHeader.fromCredential(username, oldPassword) ?: throw UnauthorizedException()
        emitAll(
            apiCall(call = { changePasswordServices.changePassword(authorization, ChangePasswordDto(oldPassword, newPassword)) })
        )
    }
}
