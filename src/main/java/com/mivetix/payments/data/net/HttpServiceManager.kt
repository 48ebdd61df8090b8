package com.mivetix.payments.data.net

import com.mivetix.payments.data.di.provider.NetworkChecker
import com.mivetix.payments.data.extension.handleLoginException
import com.mivetix.payments.data.extension.mapHttpException
import com.mivetix.payments.data.extension.mapWebServiceException
import com.mivetix.payments.domain.exception.WebserviceException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs Retrofit calls and turns every outcome into a Result.
 */
class HttpServiceManager(private val networkChecker: NetworkChecker) {

    /**
     * A non-2xx answer becomes a failure in this order: a login error (the host is told, see
     * handleLoginException), an app update or extra authentication request (mapHttpException),
     * then mapError with the raw error body, or the WebserviceException from
     * mapWebServiceException when there is no mapError. Other failures, such as no network, go
     * through mapWebServiceException, or to mapError(null) when it is given. A missing body
     * becomes Unit, which only fits when T is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> restCall(
        mapError: ((WebserviceException?) -> Throwable)? = null,
        call: suspend () -> Response<T>,
    ): Result<T> {
        if (!networkChecker.isNetworkAvailable()) {
            return Result.failure(mapError?.invoke(null) ?: IOException(NO_NETWORK).mapWebServiceException())
        }
        return try {
            val response = withContext(Dispatchers.IO) { call() }
            if (response.isSuccessful) {
                Result.success((response.body() ?: Unit) as T)
            } else {
                val errorBody = withContext(Dispatchers.IO) { response.errorBody()?.string() }
                Result.failure(mapHttpFailure(WebserviceException(response.code(), errorBody), mapError))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(mapError?.invoke(null) ?: e.mapWebServiceException())
        }
    }

    private suspend fun mapHttpFailure(
        exception: WebserviceException,
        mapError: ((WebserviceException?) -> Throwable)?,
    ): Throwable {
        val mapped = exception.mapWebServiceException() as WebserviceException
        handleLoginException(mapped)?.let { return it }
        mapped.mapHttpException()?.let { return it }
        return mapError?.invoke(exception) ?: mapped
    }

    private companion object {
        const val NO_NETWORK = "No network connection"
    }
}
