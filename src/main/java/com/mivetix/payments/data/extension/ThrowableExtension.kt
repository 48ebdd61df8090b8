/*
 * Turns network and parsing failures into the app's domain exceptions. mapWebServiceException
 * normalises any throwable into a WebserviceException, LoginException or DataRuntimeException, and
 * mapHttpException then picks out the update-required and auth-actions codes, returning null
 * otherwise. handleLoginException takes a WebserviceException whose code is in loginErrors and
 * builds the matching PaymentsLoginException, often from a JSON body carried in the exception
 * message. It reports that exception to the handler fetched from Koin and returns a
 * HandledLoginException.
 */
package com.mivetix.payments.data.extension

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.mivetix.payments.data.datasource.model.ErrorMessageDto
import com.mivetix.payments.data.datasource.model.M2HashDto
import com.mivetix.payments.data.net.PaymentsLoginException
import com.mivetix.payments.data.net.PaymentsLoginHandlerException
import com.mivetix.payments.domain.exception.AuthActionsException
import com.mivetix.payments.domain.exception.DataRuntimeException
import com.mivetix.payments.domain.exception.HandledLoginException
import com.mivetix.payments.domain.exception.UpdateAppException
import com.mivetix.payments.domain.exception.WebserviceException
import com.mivetix.sqm_android_auth.data.model.ExtraAuthenticationActionDto
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import java.io.IOException
import javax.security.auth.login.LoginException

private const val CHANGE_PASSWORD_ERROR_CODE = 451
private const val REGENERATE_M2_ERROR_CODE = 442
private const val UNAUTHORIZED_ERROR_CODE = 401
private const val BAD_REQUEST_ERROR_CODE = 400
private const val FORBIDDEN_ERROR_CODE = 403
private const val NOT_FOUND_ERROR_CODE = 404
private const val LOGOUT_ERROR_CODE = 440
private const val SERVICE_UNAVAILABLE_ERROR_CODE = 500
private const val AUTH_ACTIONS_REQUIRED = 480
private const val APP_REQUIRE_UPDATE = 409
/**
 * Codes that handleLoginException treats as login failures; each code here needs its own branch in
 * that function's when, or it reaches the else branch and throws.
 */
private val loginErrors = listOf(
    UNAUTHORIZED_ERROR_CODE,
    FORBIDDEN_ERROR_CODE,
    LOGOUT_ERROR_CODE,
    REGENERATE_M2_ERROR_CODE,
    CHANGE_PASSWORD_ERROR_CODE
)

/**
 * This function try to map a [WebserviceException] to another throwable,
 * it should always be called after [mapWebServiceException].
 */
@Throws(IOException::class)
fun Throwable?.mapHttpException(): Throwable? {
    return when {
        // Only WebserviceException is matched, so a raw HttpException with the same code falls
        // through to null; that is why mapWebServiceException has to wrap it first.
        this is WebserviceException && this.code == APP_REQUIRE_UPDATE -> {
            UpdateAppException
        }
        this is WebserviceException && this.code == AUTH_ACTIONS_REQUIRED -> {
            mapAuthActionsRequiredException()
        }
        else -> null
    }
}

/**
 * This function try to map a [WebserviceException] to AuthActionsException.
 * used to send a list of action ids to reconnect the user
 * @return AuthActionsException with the list of action ids to be solved by the user
**/
@Throws(IOException::class)
fun Throwable.mapAuthActionsRequiredException(): AuthActionsException {
    val message = this.message
    // The message is expected to hold a JSON array of action objects; a null or blank message
    // yields an empty list without a parse attempt, and parse errors propagate to the caller.
    val actionIds = if (!message.isNullOrBlank()) {
        val actionsListType = Types.newParameterizedType(
            List::class.java, ExtraAuthenticationActionDto::class.java
        )
        val response = Moshi.Builder().add(
            KotlinJsonAdapterFactory()
        ).build()
        val actions = response.adapter<List<ExtraAuthenticationActionDto>>(actionsListType)
            .fromJson(message)
        // Actions without an actionId are dropped, and a JSON null body turns into an empty list.
        actions?.mapNotNull { it.actionId }.orEmpty()
    } else emptyList()

    return if (actionIds.isNotEmpty())
        AuthActionsException(actionIds)
    else AuthActionsException(emptyList())
}

/**
 * Maps a [HttpException] or [WebserviceException] to a [WebserviceException] with a
 * custom message based on the http status code, an [IOException] to a [LoginException]
 * and anything else to a [DataRuntimeException].
 */
fun Throwable?.mapWebServiceException(): Throwable {
    return when {
        // HttpException exposes its status through code() and WebserviceException through a code
        // property; both then share the same message mapping.
        this is HttpException -> handleHttpException(this.message, this.code(), this.cause)
        this is WebserviceException -> handleHttpException(this.message, this.code, this.cause)
        // Any IOException, such as a dropped connection, becomes a LoginException with no message
        // and no cause.
        this is IOException -> LoginException()
        else -> DataRuntimeException(this?.message, this?.cause)
    }
}

private fun handleHttpException(message: String?, code: Int, cause: Throwable?): Throwable {
    // Known codes get fixed text and any other code keeps the original message; for example,
    // NOT_FOUND_ERROR_CODE with message "x" becomes "not found", while APP_REQUIRE_UPDATE keeps
    // "x".
    val newMessage = when (code) {
        BAD_REQUEST_ERROR_CODE -> "bad request"
        UNAUTHORIZED_ERROR_CODE -> "authentication required"
        FORBIDDEN_ERROR_CODE -> "forbidden"
        NOT_FOUND_ERROR_CODE -> "not found"
        SERVICE_UNAVAILABLE_ERROR_CODE -> "internal server"
        else -> message
    }
    // The status code is always carried over, which lets mapHttpException match APP_REQUIRE_UPDATE
    // and AUTH_ACTIONS_REQUIRED afterwards.
    return WebserviceException(code, newMessage, cause)
}

/**
 * Passes login errors to the [PaymentsLoginHandlerException].
 *
 * @param exception to check.
 * @return null if the exception is not a login error.
 */
suspend fun handleLoginException(exception: WebserviceException): HandledLoginException? {
    var handledLoginException: HandledLoginException? = null
    // For codes outside loginErrors, no handler is notified and the function returns null.
    if (exception.code in loginErrors) {
        val loginException = when (exception.code) {
            FORBIDDEN_ERROR_CODE -> {
                // The message body is parsed as an ErrorMessageDto; a null, blank or unparsable
                // body gives a ForbiddenException with a null message instead of an error.
                val errorMessage = try {
                    exception.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let { KoinJavaComponent.getKoin().get<Moshi>().adapter<ErrorMessageDto>().fromJson(it) }
                } catch (e: IOException) {
                    null
                } catch (e: JsonDataException) {
                    null
                }

                PaymentsLoginException.ForbiddenException(errorMessage?.message)
            }
            LOGOUT_ERROR_CODE -> {
                val errorMessage = try {
                    exception.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let { KoinJavaComponent.getKoin().get<Moshi>().adapter<ErrorMessageDto>().fromJson(it) }
                } catch (e: IOException) {
                    null
                } catch (e: JsonDataException) {
                    null
                }
                PaymentsLoginException.LogoutException(errorMessage?.message)
            }
            REGENERATE_M2_ERROR_CODE -> {
                // The body is parsed as an M2HashDto here, and a missing newM2Nonce becomes an
                // empty string, so RegenerateM2Exception never receives null.
                val errorMessage = try {
                    exception.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let { KoinJavaComponent.getKoin().get<Moshi>().adapter<M2HashDto>().fromJson(it) }
                } catch (e: IOException) {
                    null
                } catch (e: JsonDataException) {
                    null
                }
                PaymentsLoginException.RegenerateM2Exception(errorMessage?.newM2Nonce.orEmpty())
            }
            // These two codes take nothing from the body; the else branch below is not reached,
            // because the outer check already limits codes to loginErrors.
            UNAUTHORIZED_ERROR_CODE ->
                PaymentsLoginException.UnauthorizedException
            CHANGE_PASSWORD_ERROR_CODE ->
                PaymentsLoginException.ChangePasswordException
            else -> throw IllegalArgumentException("Invalid login response code!")
        }
        // The handler is resolved from Koin on each call and receives every login exception before
        // the result is built.
        KoinJavaComponent.getKoin().get<PaymentsLoginHandlerException>().onError(
            loginException
        )
        // Callers learn only whether this was the regenerate-M2 case; every other login type
        // reaches the rest of the app only through the handler.
        handledLoginException = HandledLoginException(
            isRegenerateM2Exception = loginException is PaymentsLoginException.RegenerateM2Exception
        )
    }
    return handledLoginException
}
