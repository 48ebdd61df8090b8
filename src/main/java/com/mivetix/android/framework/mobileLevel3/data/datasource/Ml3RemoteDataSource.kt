/*
 * Turns each mobile level 3 service call into a Flow of Result through apiCallResult, and adds
 * onError mappers that convert specific HTTP codes and their JSON bodies into typed exceptions.
 * getChallenge and getMobileLevel3Devices pass no mapper. confirm, reject and activateMobileLevel3
 * decode error bodies with the shared Services.gson instance. When a mapper returns null,
 * apiCallResult decides how the failure is reported.
 */
package com.mivetix.android.framework.mobileLevel3.data.datasource

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.HTTP_CODE_ACCOUNT_OPENING
import com.mivetix.android.framework.common.HTTP_CODE_EXTRA_AUTH_REQUIRED
import com.mivetix.android.framework.common.HTTP_CODE_HANDLE_M2_CHALLENGE
import com.mivetix.android.framework.common.HTTP_CODE_LOGOUT
import com.mivetix.android.framework.common.HTTP_CODE_MISSING_L3
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.extension.logException
import com.mivetix.android.framework.login.domain.exception.AccountOpeningException
import com.mivetix.android.framework.login.domain.exception.BadRequestException
import com.mivetix.android.framework.login.domain.exception.DownloadL3RequiredException
import com.mivetix.android.framework.login.domain.exception.L3ChallengeRequiredException
import com.mivetix.android.framework.login.domain.exception.LogoutRequestedException
import com.mivetix.android.framework.mobileLevel3.data.api.Ml3Services
import com.mivetix.android.framework.mobileLevel3.data.model.EnableMobileL3Dto
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3ChallengeDto
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3DismissDto
import com.mivetix.android.framework.mobileLevel3.data.model.MobileLevel3DevicesDto
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.model.M2Challenge
import com.mivetix.android.framework.model.account.Logout
import com.mivetix.android.framework.network.Services
import com.mivetix.sqm_android_auth.data.model.ExtraAuthenticationActionDto
import extraAuth.model.exception.ExtraAuthenticationRequestedException
import kotlinx.coroutines.flow.Flow
import java.net.HttpURLConnection

/**
 * Keeps no state besides the injected service, so each method builds an independent flow and the
 * methods can be called in any order.
 */
class Ml3RemoteDataSource(
    private val ml3Services: Ml3Services,
) : Ml3DataSource, RemoteDataSource {

    override fun getChallenge(): Flow<Result<Ml3ChallengeDto>> {
        return apiCallResult(call = { ml3Services.getChallenge() })
    }

    /**
     * Only 400 gets special handling. A null or empty body, a body Gson cannot parse, or a parsed
     * ErrorMessage with a null message all produce null, so the default handling applies.
     * Otherwise the server's message is wrapped in a plain Exception.
     */
    override fun confirm(mobileL3SessionId: String, nonceHash: String, authentication: String): Flow<Result<Unit>> = apiCallResult(
        call = { ml3Services.confirm(mobileL3SessionId, nonceHash, authentication) },
        onError = { code, _, body ->
            if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                // The empty check runs before Gson, so Gson never receives a null or empty string.
                val alternativeException = body
                    .takeIf { !it.isNullOrEmpty() }
                    ?.let {
                        // Each of the three Gson failure types is logged and turned into null, so
                        // a malformed body does not escape from the error mapper.
                        try {
                            Services.gson.fromJson(it, ErrorMessage::class.java)
                        } catch (e: IllegalStateException) {
                            logException(e)
                            null
                        } catch (e: JsonSyntaxException) {
                            logException(e)
                            null
                        } catch (e: JsonIOException) {
                            logException(e)
                            null
                        }
                    }
                    ?.message?.let { Exception(it) }
                alternativeException
            } else {
                null
            }
        }
    )

    /**
     * Maps each error code to the domain exception matching it. Any code not listed returns null
     * and falls back to apiCallResult's handling.
     */
    override fun reject(mobileL3SessionId: String, mid: String, nonceHash: String): Flow<Result<Unit>> = apiCallResult(
        call = { ml3Services.reject(mobileL3SessionId, Ml3DismissDto(mid, nonceHash)) },
        onError = { code, _, body ->
            when (code) {
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    // The body goes straight to Gson with no empty check. For a null or empty
                    // string Gson returns null, which still yields a BadRequestException, here
                    // with a null message.
                    val errorMessage = try {
                        Services.gson.fromJson(body, ErrorMessage::class.java)
                    } catch (e: IllegalStateException) {
                        logException(e)
                        null
                    } catch (e: JsonSyntaxException) {
                        logException(e)
                        null
                    } catch (e: JsonIOException) {
                        logException(e)
                        null
                    }
                    // A 400 always produces BadRequestException, even when the body could not be
                    // decoded.
                    BadRequestException(errorMessage?.message)
                }
                // The decoded Logout object travels inside the exception, so callers can act on
                // the server's logout details.
                HTTP_CODE_LOGOUT -> {
                    val logout = Services.gson.fromJson(body, Logout::class.java)
                    LogoutRequestedException(logout)
                }
                HTTP_CODE_ACCOUNT_OPENING -> {
                    AccountOpeningException()
                }
                HTTP_CODE_MISSING_L3 -> {
                    // orEmpty guarantees that DownloadL3RequiredException always gets a non-null
                    // string, even when the body has no message.
                    val errorMessage = Services.gson.fromJson(body, ErrorMessage::class.java).message.orEmpty()
                    DownloadL3RequiredException(errorMessage)
                }
                HTTP_CODE_HANDLE_M2_CHALLENGE -> {
                    // The decoded M2Challenge is passed on so the caller can complete the extra
                    // challenge.
                    val m2Challenge = Services.gson.fromJson(body, M2Challenge::class.java)
                    L3ChallengeRequiredException(m2Challenge)
                }
                else -> null
            }
        }
    )

    override fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesDto>> {
        return apiCallResult(call = { ml3Services.getEnrolledDevices() })
    }

    override fun activateMobileLevel3(protectedActionId: String?, fallbackToL3: Boolean): Flow<Result<Unit>> {
        // The payload is built once, outside the call lambda, from the fallbackToL3 flag only.
        // protectedActionId is passed separately and may be null.
        val payload = EnableMobileL3Dto(fallbackToL3)
        return apiCallResult(
            call = {
                ml3Services.activateMobileLevel3(protectedActionId, payload)
            },
            onError = { code, _, body ->
                // 480: the server asks for further authentication actions
                if (code == HTTP_CODE_EXTRA_AUTH_REQUIRED) {
                    // Produces a non-empty list of action ids or null. An empty body, a decode
                    // failure, entries without an actionId, or an empty array each lead to null.
                    val actionIds = body
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let {
                            try {
                                // The TypeToken keeps the List element type, which erasure would
                                // otherwise drop, so Gson builds ExtraAuthenticationActionDto
                                // items rather than generic maps.
                                Services.gson.fromJson<List<ExtraAuthenticationActionDto>>(
                                    it,
                                    object : TypeToken<List<ExtraAuthenticationActionDto>>() {}.type
                                )
                            } catch (e: IllegalStateException) {
                                logException(e)
                                null
                            } catch (e: JsonSyntaxException) {
                                logException(e)
                                null
                            } catch (e: JsonIOException) {
                                logException(e)
                                null
                            }
                        }
                        ?.mapNotNull(ExtraAuthenticationActionDto::actionId)
                        ?.takeIf { it.isNotEmpty() }
                    // The exception is created only when at least one action id survived.
                    // Otherwise the mapper returns null.
                    actionIds?.let { ExtraAuthenticationRequestedException(it) }
                } else {
                    null
                }
            }
        )
    }
}
