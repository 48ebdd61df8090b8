/*
 * Wraps each service call in apiCallResult, which yields a Result flow. Where onError is given, it
 * maps chosen HTTP status codes to the domain exceptions that callers react to. For any other code
 * it returns null, leaving that failure to apiCallResult's own handling. Action details use no
 * onError, so each of their errors takes the default path. Confirmation on the ML3 device is a
 * plain success with Unit.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.dataSource

import com.mivetix.android.framework.authentication.extraAuth.data.api.ExtraAuthenticationServices
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionIdDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationPayloadDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import extraAuth.model.exception.ExtraAuthenticationFailedException
import extraAuth.model.exception.ExtraAuthenticationMl3CanceledException
import extraAuth.model.exception.ExtraAuthenticationMl3ExpiredException
import extraAuth.model.exception.ExtraAuthenticationMl3WaitingException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow

internal class ExtraAuthenticationRemoteDataSource(
    private val services: ExtraAuthenticationServices
) : ExtraAuthenticationDataSource, RemoteDataSource {

    /**
     * The action id is sent as a JSON body wrapped in ExtraAuthenticationActionIdDto, not as a
     * path part.
     */
    override fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsDto>> =
        apiCallResult(call = { services.getActionDetails(ExtraAuthenticationActionIdDto(actionId)) })

    override fun validate(payload: ExtraAuthenticationPayloadDto): Flow<Result<Unit>> =
        apiCallResult(
            call = { services.validate(payload) },
            onError = { code, _, _ ->
                // A wrong answer lets the user try again; other errors end the extra authentication.
                if (code == HTTP_UNPROCESSABLE_ENTITY || code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    // A 400 is treated the same as a 422.
                    ExtraAuthenticationFailedException()
                } else {
                    // Null hands the code back to apiCallResult's default error handling.
                    null
                }
            }
        )

    /**
     * Example: 200 gives success; 425 gives the waiting failure, so asking again later can still
     * succeed; 409 and 410 are final.
     */
    override fun getMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>> =
        apiCallResult(
            call = { services.getMobileLevel3Status(actionId, sessionId) },
            onError = { code, _, _ ->
                when (code) {
                    // These three are objects, so the same instance is returned each time and
                    // callers can compare by identity or by type.
                    HTTP_TOO_EARLY -> ExtraAuthenticationMl3WaitingException
                    HttpURLConnection.HTTP_CONFLICT -> ExtraAuthenticationMl3CanceledException
                    HttpURLConnection.HTTP_GONE -> ExtraAuthenticationMl3ExpiredException
                    else -> null
                }
            }
        )

    /**
     * HttpURLConnection defines no constants for 422 and 425, so they are declared here.
     */
    private companion object {
        const val HTTP_UNPROCESSABLE_ENTITY = 422
        const val HTTP_TOO_EARLY = 425
    }
}
