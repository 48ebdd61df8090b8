/*
 * Builds the login, client-role and device-unlink requests on LoginServices, each wrapped in an
 * apiCall flow with a first call, a retry call and an error mapper. Username and password are
 * turned into an authorization header. The stored m2Hash from SecretsStorage is added only when it
 * is non-empty. handleLoginFilterError is the shared mapper from HTTP error codes to domain
 * exceptions: it parses the error body as JSON where the code needs it. unlinkDevice also turns
 * other codes that carry a readable message into a NetworkException.
 */
package com.mivetix.android.framework.login.data.datasource

import com.mivetix.android.framework.common.HTTP_CODE_ACCOUNT_OPENING
import com.mivetix.android.framework.common.HTTP_CODE_BAD_REQUEST
import com.mivetix.android.framework.common.HTTP_CODE_CHANGE_PASSWORD
import com.mivetix.android.framework.common.HTTP_CODE_FORBIDDEN
import com.mivetix.android.framework.common.HTTP_CODE_HANDLE_M2_CHALLENGE
import com.mivetix.android.framework.common.HTTP_CODE_LOGOUT
import com.mivetix.android.framework.common.HTTP_CODE_MISSING_L3
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.exception.ForbiddenException
import com.mivetix.android.framework.common.exception.NetworkException
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.extension.logException
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.login.data.model.ClientRoleDto
import com.mivetix.android.framework.login.data.model.LoginInfoDto
import com.mivetix.android.framework.login.data.model.OtpResponseDto
import com.mivetix.android.framework.login.data.network.LoginServices
import com.mivetix.android.framework.login.domain.exception.AccountOpeningException
import com.mivetix.android.framework.login.domain.exception.BadRequestException
import com.mivetix.android.framework.login.domain.exception.DownloadL3RequiredException
import com.mivetix.android.framework.login.domain.exception.L3ChallengeRequiredException
import com.mivetix.android.framework.login.domain.exception.LogoutRequestedException
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.model.M2Challenge
import com.mivetix.android.framework.model.account.Logout
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.network.header.AuthorizationHeader
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import retrofit2.Response

/**
 * Remote LoginDataSource whose methods return cold flows from apiCall. No request state is kept
 * between calls apart from what SecretsStorage holds.
 */
class LoginRemoteDataSource(
    private val loginServices: LoginServices,
    private val authorizationHeader: AuthorizationHeader,
    private val secretsStorage: SecretsStorage,
    private val device: Device
) : LoginDataSource, RemoteDataSource {

    /**
     * Sends device details, any session, L3 token and OTP, and the biometrics flag to the
     * e-banking login endpoint; error codes are mapped by handleLoginFilterError.
     */
    override fun login(
        username: String,
        password: String,
        mid: String,
        sessionId: String?,
        l3Token: String?,
        otp: String?,
        biometricsEnabled: Boolean
    ): Flow<OtpResponseDto?> {
        // Throws IllegalArgumentException right away, before a flow exists, if no header can be
        // built from the credentials. unlinkDevice returns an empty flow in that case instead.
        val fullCredential = requireNotNull(
            authorizationHeader.fromCredential(username, password)
        )

        // Built once and shared by the first call and the retry, so both send the same device
        // model, OS version, OTP, session id and L3 token.
        val loginInfoDto = LoginInfoDto(
            device.model,
            device.osVersion,
            otp,
            sessionId,
            l3Token,
            biometricsEnabled
        )

        // The retry lambda reads secretsStorage.m2Hash again rather than reusing the first value.
        // A hash stored between the two attempts is therefore sent on the retry.
        return apiCall(
            call = {
                loginServices.loginEBanking(
                    fullCredential,
                    secretsStorage.m2Hash.takeIf { it.isNotEmpty() },
                    mid,
                    loginInfoDto
                )
            },
            onError = { errorCode, _, errorBody ->
                handleLoginFilterError(errorCode, errorBody, username, password)
            },
            onRetryCall = {
                loginServices.loginEBanking(
                    fullCredential,
                    secretsStorage.m2Hash.takeIf { it.isNotEmpty() },
                    mid,
                    loginInfoDto
                )
            }
        )
    }

    /**
     * Asks for the client's info with the same credential header and mid as login, and maps errors
     * through the same filter.
     */
    override fun getClientRole(
        username: String,
        password: String,
        mid: String
    ): Flow<ClientRoleDto?> {
        // Fails fast like login when the authorization header comes back null.
        val fullCredential = requireNotNull(
            authorizationHeader.fromCredential(username, password)
        )

        // The first call and the retry both go through getClientRoleCall, so each reads the
        // current m2Hash.
        return apiCall(
            call = {
                getClientRoleCall(
                    fullCredential,
                    mid
                )
            },
            onError = { errorCode, _, errorBody ->
                handleLoginFilterError(errorCode, errorBody, username, password)
            },
            onRetryCall = {
                getClientRoleCall(
                    fullCredential,
                    mid
                )
            }
        )
    }

    /**
     * Sends the stored m2Hash only when it is non-empty; an empty hash is passed as null.
     */
    private suspend fun getClientRoleCall(
        authorization: String?,
        mid: String
    ): Response<ClientRoleDto?> = loginServices.getClientInfo(
        authorization,
        secretsStorage.m2Hash.takeIf { it.isNotEmpty() },
        mid
    )

    /**
     * Returns the domain exception for a known login-filter code and null for any other code.
     * Every JSON parse failure is logged and treated as a missing body.
     */
    private fun handleLoginFilterError(
        errorCode: Int,
        errorBody: String?,
        username: String,
        password: String
    ): Exception? = when (errorCode) {
        // The message of the parsed ErrorMessage is passed on. An empty body or a body that fails
        // to parse still gives a BadRequestException, with a null message.
        HTTP_CODE_BAD_REQUEST -> {
            BadRequestException(
                if (errorBody.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        Services.gson.fromJson(
                            errorBody,
                            ErrorMessage::class.java
                        )
                    } catch (error: IllegalStateException) {
                        logException(error)
                        null
                    } catch (error: JsonSyntaxException) {
                        logException(error)
                        null
                    } catch (error: JsonIOException) {
                        logException(error)
                        null
                    }?.message
                }
            )
        }
        // Same parsing as the bad-request case, but the result is wrapped in a ForbiddenException.
        HTTP_CODE_FORBIDDEN -> {
            ForbiddenException(
                if (errorBody.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        Services.gson.fromJson(
                            errorBody,
                            ErrorMessage::class.java
                        )
                    } catch (error: IllegalStateException) {
                        logException(error)
                        null
                    } catch (error: JsonSyntaxException) {
                        logException(error)
                        null
                    } catch (error: JsonIOException) {
                        logException(error)
                        null
                    }?.message
                }
            )
        }
        // Session no longer valid: the server asks for a logout
        HTTP_CODE_LOGOUT -> {
            // The whole Logout object is parsed here, not just a message.
            val errorDto = if (errorBody.isNullOrEmpty()) {
                null
            } else {
                try {
                    Services.gson.fromJson(
                        errorBody,
                        Logout::class.java
                    )
                } catch (error: IllegalStateException) {
                    logException(error)
                    null
                } catch (error: JsonSyntaxException) {
                    logException(error)
                    null
                } catch (error: JsonIOException) {
                    logException(error)
                    null
                }
            }
            // Built even when errorDto is null, so this code always yields an exception.
            LogoutRequestedException(
                errorDto,
            )
        }
        // L3 has to be downloaded first
        HTTP_CODE_MISSING_L3 -> {
            // Unlike the cases above, an empty or unparsable body gives null here, so no exception
            // is returned. A parsed body whose message is null gives an exception with "" as its
            // message.
            if (errorBody.isNullOrEmpty()) {
                null
            } else {
                try {
                    Services.gson.fromJson(
                        errorBody,
                        ErrorMessage::class.java
                    )
                } catch (error: IllegalStateException) {
                    logException(error)
                    null
                } catch (error: JsonSyntaxException) {
                    logException(error)
                    null
                } catch (error: JsonIOException) {
                    logException(error)
                    null
                }
            }?.let { DownloadL3RequiredException(it.message ?: "") }
        }
        // L3 challenge has to be answered
        HTTP_CODE_HANDLE_M2_CHALLENGE -> {
            // The body must parse as an M2Challenge, and the exception carries the whole
            // challenge. Without a parsed challenge the branch returns null.
            if (errorBody.isNullOrEmpty()) {
                null
            } else {
                try {
                    Services.gson.fromJson(
                        errorBody,
                        M2Challenge::class.java
                    )
                } catch (error: IllegalStateException) {
                    logException(error)
                    null
                } catch (error: JsonSyntaxException) {
                    logException(error)
                    null
                } catch (error: JsonIOException) {
                    logException(error)
                    null
                }
            }?.let { challenge ->
                L3ChallengeRequiredException(challenge)
            }
        }
        // Needs no body; the code alone decides the exception.
        HTTP_CODE_ACCOUNT_OPENING -> AccountOpeningException()
        // Carries the username and password the request was made with.
        HTTP_CODE_CHANGE_PASSWORD -> ChangePasswordException(username, password)
        else -> null
    }

    /**
     * Sends the m2h given by the caller, not the hash from SecretsStorage. No onRetryCall is
     * passed here.
     */
    override fun unlinkDevice(
        username: String,
        password: String,
        mid: String,
        m2h: String
    ): Flow<Unit> {
        // A null authorization header gives an empty flow instead of an exception. In onError,
        // login-filter codes are mapped first. Any other code with a non-empty body that parses as
        // ErrorMessage becomes a NetworkException with that code and message, or "" if the message
        // is null. An empty body or a parse failure gives null.
        return authorizationHeader.fromCredential(username, password)?.let { authorization ->
            apiCall(
                call = { loginServices.unlinkDevice(authorization, m2h, mid) },
                onError = { errorCode, _, errorBody ->
                    handleLoginFilterError(
                        errorCode,
                        errorBody,
                        username,
                        password
                    ) ?: errorBody?.takeIf { it.isNotEmpty() }?.let { errorBody ->
                        try {
                            Services.gson.fromJson(
                                errorBody,
                                ErrorMessage::class.java
                            )
                        } catch (error: IllegalStateException) {
                            logException(error)
                            null
                        } catch (error: JsonSyntaxException) {
                            logException(error)
                            null
                        } catch (error: JsonIOException) {
                            logException(error)
                            null
                        }?.let { errorMessage ->
                            NetworkException(errorCode, errorMessage.message ?: "")
                        }
                    }
                }
            )
        } ?: emptyFlow()
    }
}
