package com.mivetix.sqm_android_auth.main.helper

import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import extraAuth.model.exception.ExtraAuthenticationRequestedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Executes [call] without a challenge token and checks whether extra authentication is requested.
 * If so, the extra authentication is processed through [authenticationLibrary] and [call] is
 * executed again with the resulting challenge token.
 */
fun <T> handleExtraAuthRequestFlow(
    authenticationLibrary: AuthenticationLibrary,
    call: (xChallengeToken: String?) -> Flow<Result<T>>
): Flow<Result<T>> {
    return flow {
        // Only the first emission is inspected and later ones are dropped; an empty flow completes
        // without emitting anything.
        val result = call(null).firstOrNull() ?: return@flow
        val exception = result.exceptionOrNull()
        //check if it was extra authentication requested
        if (result.isSuccess || exception !is ExtraAuthenticationRequestedException) {
            emit(result)
            return@flow
        }
        //we need to execute the authentication first!
        val authResult = authenticationLibrary.processExtraAuthenticationRequests(exception.actionIds)
            .firstOrNull { it != null } ?: return@flow
        // Null auth results are skipped; if the library completes without a non-null result, the
        // flow ends empty. The retry runs once, so a second extra-auth request is emitted as a
        // plain failure.
        if (authResult.isSuccess) {
            //Execute the api again with the challenge token
            //assuming this will not return a challenge required again
            emitAll(call(authResult.getOrThrow()))
        } else {
            authResult.exceptionOrNull()?.let {
                //emit the exception from the authentication library
                emit(Result.failure(it))
            }
        }
    }
}

/**
 * Unlike the flow variant, a missing auth result becomes an IllegalStateException failure instead
 * of producing no value.
 */
suspend fun <T> handleExtraAuthRequestSuspend(
    authenticationLibrary: AuthenticationLibrary,
    call: suspend (xChallengeToken: String?) -> Result<T>
): Result<T> {
    val result = call(null)
    val exception = result.exceptionOrNull()
    //check if it was extra authentication requested
    if (result.isSuccess || exception !is ExtraAuthenticationRequestedException) {
        return result
    }
    //we need to execute the authentication first!
    val authResult = authenticationLibrary.processExtraAuthenticationRequests(exception.actionIds)
        .firstOrNull { it != null }
        ?: return Result.failure(IllegalStateException("Unexpected result from auth library!"))
    if (authResult.isFailure) {
        //return the exception from the authentication library
        return Result.failure(requireNotNull(authResult.exceptionOrNull()))
    }
    //Execute the api again with the challenge token
    //assuming this will not return a challenge required again
    return call(authResult.getOrThrow())
}
