/*
 * Turns one Retrofit call into a Result. restCall checks connectivity, runs the call and returns
 * the body on success. On an error response it reads the error body once, lets reportLoginError
 * forward login codes to the host's handler, and maps the body to a card exception through
 * parseError. Both helpers parse with readJson, which fetches the cardMoshi Moshi from Koin on
 * every parse.
 */
package com.mivetix.cards.data.net

import com.mivetix.cards.data.datasource.remote.model.error.ErrorMessageDto
import com.mivetix.cards.data.datasource.remote.model.error.M2HashDto
import com.mivetix.cards.data.datasource.remote.model.error.findExceptionByCode
import com.mivetix.cards.data.di.cardMoshi
import com.mivetix.cards.data.di.provider.NetworkChecker
import com.mivetix.cards.data.net.exception.CardLoginException
import com.mivetix.cards.data.net.exception.CardsLoginHandlerException
import com.mivetix.cards.domain.exception.CardExceptions
import com.squareup.moshi.Moshi
import java.io.IOException
import org.koin.core.component.KoinComponent
import retrofit2.Response

/**
 * Runs one cards API call and turns its outcome into a Result. Failures are always
 * CardExceptions: backend error codes are mapped through ErrorMessageDto, login errors are also
 * reported to the CardsLoginHandlerException, and network failures become GenericError.
 */
class HttpServiceManager(private val networkChecker: NetworkChecker) : KoinComponent {

    suspend fun <T> restCall(call: suspend () -> Response<T>): Result<T> {
        // When offline, the call fails at once with GenericError and the backend is never called.
        if (!networkChecker.isNetworkAvailable()) {
            return Result.failure(CardExceptions.GenericError)
        }
        val response = try {
            call()
        } catch (e: IOException) {
            return Result.failure(CardExceptions.GenericError)
        }
        if (response.isSuccessful) {
            val body = response.body()
            @Suppress("UNCHECKED_CAST")
            return when {
                body != null -> Result.success(body)
                // No content: only calls typed Response<Unit> expect it.
                else -> Result.success(Unit as T)
            }
        }
        // The body is read into a string once because an OkHttp body stream can be consumed only
        // once, and both reportLoginError and parseError need it. A read failure counts as an
        // empty body.
        val errorBody = try {
            response.errorBody()?.string().orEmpty()
        } catch (e: IOException) {
            ""
        }
        // Runs before the failure is returned. For a 401 the handler receives
        // UnauthorizedException, while the caller still gets the parseError result.
        reportLoginError(response.code(), errorBody)
        return Result.failure(parseError(errorBody))
    }

    private fun parseError(errorBody: String): CardExceptions =
        readJson(ErrorMessageDto::class.java, errorBody)?.findExceptionByCode() ?: CardExceptions.GenericError

    private suspend fun reportLoginError(code: Int, errorBody: String) {
        // Codes outside the six constants, such as 404, return before any handler lookup. A 442
        // without a readable nonce passes an empty string.
        val loginException = when (code) {
            UNAUTHORIZED -> CardLoginException.UnauthorizedException
            FORBIDDEN -> CardLoginException.ForbiddenException(readJson(ErrorMessageDto::class.java, errorBody)?.message)
            LOGOUT -> CardLoginException.LogoutException(readJson(ErrorMessageDto::class.java, errorBody)?.message)
            REGENERATE_M2 -> CardLoginException.RegenerateM2Exception(
                readJson(M2HashDto::class.java, errorBody)?.newM2Nonce.orEmpty()
            )
            CHANGE_PASSWORD -> CardLoginException.ChangePasswordException
            SERVICE_UNAVAILABLE -> CardLoginException.ServiceUnavailableException
            else -> return
        }
        // If Koin has no CardsLoginHandlerException, the error is dropped.
        getKoin().getOrNull<CardsLoginHandlerException>()?.onError(loginException)
    }

    /**
     * A blank body gives null without calling Moshi. Any exception from the adapter, not only
     * malformed JSON, also gives null.
     */
    private fun <D> readJson(type: Class<D>, json: String): D? =
        if (json.isBlank()) {
            null
        } else {
            try {
                getKoin().get<Moshi>(cardMoshi).adapter(type).fromJson(json)
            } catch (e: Exception) {
                // Not the expected JSON: treated as an error without details.
                null
            }
        }

    private companion object {
        const val UNAUTHORIZED = 401
        const val FORBIDDEN = 403
        const val LOGOUT = 440
        const val REGENERATE_M2 = 442
        const val CHANGE_PASSWORD = 451
        const val SERVICE_UNAVAILABLE = 503
    }
}
