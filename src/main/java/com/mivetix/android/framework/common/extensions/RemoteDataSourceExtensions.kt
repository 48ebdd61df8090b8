/*
 * Wraps Retrofit calls in cold flows that map the body, turn HTTP and network failures into the
 * app's exceptions and, when asked, repeat the call at a fixed interval while the user stays
 * logged in. apiCall does the work: each pass of its loop runs the call on the IO dispatcher, then
 * either emits the mapped body or hands the error to the LoginErrorHandler, then to the caller's
 * onError, then to the status-code mapping at the end. Some outcomes restart the work through a
 * nested apiCall that sends onRetryCall instead of call. apiCallResult is the same pipeline passed
 * through mapToResult. SQInterceptor's auto-refreshed flag is shared state: it is cleared before
 * the first request and set after each refresh delay.
 */
package com.mivetix.android.framework.common.extensions

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.authentication.LoginErrorHandler
import com.mivetix.android.framework.changePassword.domain.ChangePasswordEventCoordinator
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.HTTP_CODE_CHANGE_PASSWORD
import com.mivetix.android.framework.common.HTTP_CODE_LOGOUT
import com.mivetix.android.framework.common.HTTP_CODE_REGENERATE_M2_CHALLENGE
import com.mivetix.android.framework.common.InjectForLegacyHelper
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.exception.ForbiddenException
import com.mivetix.android.framework.common.exception.LogoutException
import com.mivetix.android.framework.common.exception.NetworkException
import com.mivetix.android.framework.common.exception.NoNetworkException
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.exception.SuccessfulRemoteResponseException
import com.mivetix.android.framework.common.exception.UnauthorizedException
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.extension.logException
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.model.account.M2
import com.mivetix.android.framework.network.SQInterceptor
import com.mivetix.android.framework.network.Services
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.Headers
import org.koin.core.context.GlobalContext
import retrofit2.Response

/**
 * ignoreException compares exception messages to these strings exactly, to treat an IOException as
 * a retryable interruption.
 */
private const val CANCELED_EXCEPTION = "Canceled"

private const val SOCKET_IS_CLOSED_EXCEPTION = "Socket is closed"

private const val MAX_RETRY = 5

@Suppress("LongParameterList")
@Deprecated(
    "Use apiCallResult to wrap response with Result",
    ReplaceWith(
        "apiCallResult(" +
            "canAutoRefresh = canAutoRefresh, " +
            "autoRefreshIntervalMs = autoRefreshIntervalMs, " +
            "call = call, " +
            "mapper = mapper, " +
            "onError = onError, " +
            "onRetryCall = onRetryCall, " +
            "coroutineDispatchersProvider = coroutineDispatchersProvider" +
            ")",
        "com.mivetix.android.framework.common.extensions.apiCallResult"
    )
)
fun <I, O> RemoteDataSource.apiCall(
    autoRefreshable: Boolean = false,
    autoRefreshIntervalMs: Long = Config.getInstance().autoRefreshInterval,
    call: suspend () -> Response<I>,
    mapper: suspend (I, Headers) -> O = { item, _ -> item as O },
    onError: suspend FlowCollector<O>.(Int, Headers, String?) -> Exception? = { _, _, _ -> null },
    onRetryCall: suspend () -> Response<I> = call, // By default, retry call is the original one
    coroutineDispatchersProvider: CoroutineDispatchersProvider = CoroutineDispatchersProvider()
): Flow<O> = flow {
    // The computation dispatcher is used for body mapping, reading the error body, mapping I/O
    // exceptions and waiting out the refresh delay.
    val computation = coroutineDispatchersProvider.computation

    // The initial server call is not an auto-refreshed request
    SQInterceptor.setAutoRefreshedRequest(false)

    while (true) {
        // Only IOException is caught here; any other exception thrown by call ends the flow
        // unchanged.
        val response = try {
            withContext(coroutineDispatchersProvider.io) { call() }
        } catch (exception: IOException) {
            if (exception.ignoreException()) {
                // Retries one of the ignorable IOExceptions by waiting one interval, then sending
                // onRetryCall once through a nested apiCall without auto refresh. The retry,
                // including its own retries, is capped at MAX_RETRY intervals: with a 10000 ms
                // interval it ends after 50000 ms. When the cap is hit, the flow fails with the
                // exception that started the retry.
                withTimeoutOrNull(MAX_RETRY * autoRefreshIntervalMs) {
                    delay(autoRefreshIntervalMs)
                    emitAll(
                        apiCall(
                            autoRefreshable = false,
                            autoRefreshIntervalMs = autoRefreshIntervalMs,
                            call = onRetryCall,
                            mapper = mapper,
                            coroutineDispatchersProvider = coroutineDispatchersProvider,
                            onError = onError
                        )
                    )
                } ?: throw exception
                // The retry was answered: auto refresh goes on in this loop, outside the cap.
                if (!autoRefreshable || !InjectForLegacyHelper.isLoggedIn()) {
                    return@flow
                }
                // The delay runs on the computation dispatcher and is followed by marking the next
                // request as auto-refreshed through SQInterceptor; a success further down uses the
                // same pattern.
                withContext(computation) {
                    delay(autoRefreshIntervalMs)
                    SQInterceptor.setAutoRefreshedRequest(true)
                }
                continue
            } else {
                // Other I/O errors end the flow: an UnknownHostException becomes
                // NoNetworkException, and the rest are rethrown as they are.
                throw exception.mapCommonException(computation)
            }
        }

        val errorCode = response.code()
        // Built up front so that both an unmappable success body and an unmapped error code can
        // throw it with the HTTP code and message.
        val networkException = NetworkException(errorCode, response.message())

        val shouldRetry = if (response.isSuccessful) {
            // A null here means a non-200 success with no body, or a mapper that returned null; a
            // 200 with a null result has already thrown ServiceUnavailableException inside
            // getMappedBody.
            val mappedBody = response.getMappedBody(mapper, computation) ?: throw networkException

            emit(mappedBody)
            false
        } else {
            // The error body is read once and turned into a String, with a missing body becoming
            // an empty string, so the login handler, onError and the code mapping all see the same
            // text.
            val errorBody = withContext(computation) { response.errorBody()?.string() ?: "" }

            // Only the part before the query is kept, for the message built on HTTP 500. If there
            // is no network response, the safe calls yield null and toString() produces the text
            // "null".
            val rawRequestUrl = response.raw()
                .networkResponse
                ?.request
                ?.url
                .toString()
                .substringBefore("?")
            // Resolved from the Koin root scope on every error response, so a LoginErrorHandler
            // must be registered there before any call can fail.
            val loginErrorHandler: LoginErrorHandler = GlobalContext.get().scopeRegistry.rootScope.get()
            val errorHandledResult = loginErrorHandler.handleLoginError(errorCode, errorBody)

            // A handled login error ends this flow. When the handler asks for a retry, the nested
            // apiCall's emissions are the only output, and that call starts by clearing the
            // auto-refreshed flag again.
            if (errorHandledResult.isErrorHandled) {
                if (errorHandledResult.shouldRetry) {
                    // Retry a new apiCall() but keep the onRetryCall callback as default call
                    emitAll(
                        apiCall(
                            autoRefreshable = autoRefreshable,
                            autoRefreshIntervalMs = autoRefreshIntervalMs,
                            call = onRetryCall,
                            mapper = mapper,
                            coroutineDispatchersProvider = coroutineDispatchersProvider,
                            onError = onError
                        )
                    )
                }

                return@flow
            }

            // onError runs with this flow as its receiver, so it may emit values itself before
            // returning an exception or null.
            val operationSpecificException = onError(errorCode, response.headers(), errorBody)

            when {
                // A SuccessfulRemoteResponseException from onError is handled like a successful response
                operationSpecificException is SuccessfulRemoteResponseException -> {
                    // With shouldRetry false, the loop continues as it does after a success: it
                    // schedules the next auto refresh or stops.
                    false
                }
                operationSpecificException is ChangePasswordException -> {
                    GlobalContext.get().scopeRegistry.rootScope.get<ChangePasswordEventCoordinator>()
                        .triggerChangePasswordEvent(operationSpecificException)

                    // The event is triggered before the throw, so observers of the coordinator
                    // react even though the collector only receives the exception.
                    throw operationSpecificException
                }
                operationSpecificException != null -> {
                    throw operationSpecificException
                }
                // On HTTP 451, trigger a ChangePasswordEvent and throw a ChangePasswordException
                response.code() == HTTP_CODE_CHANGE_PASSWORD -> {
                    GlobalContext.get().scopeRegistry.rootScope.get<ChangePasswordEventCoordinator>()
                        .triggerChangePasswordEvent(ChangePasswordException())

                    throw ChangePasswordException()
                }
                else -> {
                    // A null mapping, from an unlisted code or an M2 challenge whose body can't be
                    // parsed, throws the generic NetworkException. A
                    // SuccessfulRemoteResponseException, which means M2 was regenerated, sets
                    // shouldRetry. The loop then sends the original call again at once, with no
                    // delay and the auto-refreshed flag unchanged, and every further challenge
                    // repeats this.
                    val commonException = errorCode.mapCommonException(errorBody, rawRequestUrl) ?: throw networkException

                    if (commonException is SuccessfulRemoteResponseException) {
                        true
                    } else {
                        throw commonException
                    }
                }
            }
        }

        // When shouldRetry is true, the delay is skipped and the loop goes straight to its next
        // pass.
        if (!shouldRetry) {
            // If success, schedule auto refresh at correct interval
            if (autoRefreshable && InjectForLegacyHelper.isLoggedIn()) {
                withContext(computation) {
                    delay(autoRefreshIntervalMs)
                    SQInterceptor.setAutoRefreshedRequest(true)
                }
            } else {
                // Without auto refresh, stop here
                return@flow
            }
        }

        // If flow have been canceled, stop retrying
        if (!coroutineContext.isActive) {
            return@flow
        }
    }
}

/**
 * Forwards every argument by position in apiCall's own parameter order and turns the resulting
 * flow into Result values through mapToResult.
 */
@Suppress("LongParameterList")
fun <I, O> RemoteDataSource.apiCallResult(
    autoRefreshable: Boolean = false,
    autoRefreshIntervalMs: Long = Config.getInstance().autoRefreshInterval,
    call: suspend () -> Response<I>,
    mapper: suspend (I, Headers) -> O = { item, _ -> item as O },
    onError: suspend FlowCollector<O>.(Int, Headers, String?) -> Exception? = { _, _, _ -> null },
    onRetryCall: suspend () -> Response<I> = call, // By default, retry call is the original one
    coroutineDispatchersProvider: CoroutineDispatchersProvider = CoroutineDispatchersProvider()
): Flow<Result<O>> {
    return apiCall(
        autoRefreshable,
        autoRefreshIntervalMs,
        call,
        mapper,
        onError,
        onRetryCall,
        coroutineDispatchersProvider
    ).mapToResult()
}

/**
 * Because && binds tighter than ||, the Canceled message matches on any exception type, the
 * closed-socket message counts only for a SocketException, and every SocketTimeoutException
 * qualifies.
 */
private fun Exception.ignoreException(): Boolean {
    return message == CANCELED_EXCEPTION ||
        this is SocketException && message == SOCKET_IS_CLOSED_EXCEPTION ||
        this is SocketTimeoutException
}

/**
 * Runs the mapper on the given dispatcher. A 204 passes Unit as the body, so with the default
 * mapper the flow emits Unit. For other codes a missing body gives null. On exactly 200, a null
 * result, from no body or from the mapper, throws ServiceUnavailableException, while a 201 with no
 * body returns null for the caller to reject.
 */
private suspend fun <I, O> Response<I>.getMappedBody(
    mapper: suspend (I, Headers) -> O,
    defaultDispatcher: CoroutineDispatcher
) = withContext(defaultDispatcher) {
    return@withContext if (code() == HttpURLConnection.HTTP_NO_CONTENT) {
        mapper(emptyBody<I>(), headers())
    } else {
        val mappedBody = body()?.let { mapper(it, headers()) }
        if (code() == HttpURLConnection.HTTP_OK && mappedBody == null) {
            throw ServiceUnavailableException()
        }

        mappedBody
    }
}

/**
 * Unit is cast to the erased T, so the cast itself never fails here; a mapper that expects another
 * type fails only when it uses the value.
 */
private fun <T> emptyBody() = Unit as T

/**
 * Only UnknownHostException is wrapped, as NoNetworkException with the original as its argument;
 * every other IOException is returned as it is.
 */
private suspend fun IOException.mapCommonException(defaultDispatcher: CoroutineDispatcher): Exception = withContext(defaultDispatcher) {
    when (this@mapCommonException) {
        is UnknownHostException -> NoNetworkException(this@mapCommonException)
        else -> this@mapCommonException
    }
}

/**
 * Maps an HTTP error code to the exception that apiCall throws; null means there is no mapping,
 * and the caller falls back to NetworkException. When callbacks is null, credentials are not
 * cleared and M2 is not regenerated, but the same exception is still returned.
 */
private fun Int.mapCommonException(
    errorBody: String?,
    rawRequestUrl: String?
): Exception? {
    val authenticator = Mivetix.getInstance().callbacks
    return when (this) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> {
            authenticator?.clearCredentials()
            UnauthorizedException()
        }
        HttpURLConnection.HTTP_FORBIDDEN -> {
            // A JSON body that fails to parse is logged and leaves the message null, so a
            // malformed 403 still yields a ForbiddenException.
            val errorMessage = if (!errorBody.isNullOrEmpty()) {
                try {
                    Services.gson.fromJson(errorBody, ErrorMessage::class.java)
                } catch (exception: IllegalStateException) {
                    exception.logException()
                    null
                } catch (exception: JsonSyntaxException) {
                    exception.logException()
                    null
                } catch (exception: JsonIOException) {
                    exception.logException()
                    null
                }
            } else {
                null
            }
            ForbiddenException(errorMessage?.message)
        }
        HTTP_CODE_LOGOUT -> {
            val errorMessage = if (!errorBody.isNullOrEmpty()) {
                try {
                    Services.gson.fromJson(errorBody, ErrorMessage::class.java)
                } catch (exception: IllegalStateException) {
                    exception.logException()
                    null
                } catch (exception: JsonSyntaxException) {
                    exception.logException()
                    null
                } catch (exception: JsonIOException) {
                    exception.logException()
                    null
                }
            } else {
                null
            }
            // Credentials are cleared after the body is parsed, as they are for 401, so a logout
            // response always leaves the session without credentials whenever callbacks is set.
            authenticator?.clearCredentials()
            LogoutException(errorMessage?.message)
        }
        HTTP_CODE_REGENERATE_M2_CHALLENGE -> {
            // Regenerate M2 from the error body
            val nonceHash = if (!errorBody.isNullOrEmpty()) {
                try {
                    Services.gson.fromJson(errorBody, M2::class.java)
                } catch (exception: IllegalStateException) {
                    exception.logException()
                    null
                } catch (exception: JsonSyntaxException) {
                    exception.logException()
                    null
                } catch (exception: JsonIOException) {
                    exception.logException()
                    null
                }
            } else {
                null
            }

            // Only a parsed M2 triggers the retry. An empty or unparseable body returns null,
            // which the caller turns into NetworkException.
            nonceHash?.let { nonce ->
                authenticator?.regenerateM2(nonce)

                // Signals that the original request has to be retried
                SuccessfulRemoteResponseException()
            }
        }
        // The URL arrives without its query: a request to .../items?page=2 yields "Service
        // unavailable .../items". A null URL contributes nothing.
        HttpURLConnection.HTTP_INTERNAL_ERROR -> ServiceUnavailableException("Service unavailable ".plus(rawRequestUrl.orEmpty()))
        else -> null
    }
}
