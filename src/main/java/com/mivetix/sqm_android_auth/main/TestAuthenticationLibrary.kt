/*
 * Implements AuthenticationLibrary with outcomes fixed by constructor flags. init ignores its
 * callbacks and returns shouldInitSucceed.
 */
package com.mivetix.sqm_android_auth.main

import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthState
import extraAuth.model.ExtraAuthValidation
import extraAuth.model.exception.ExtraAuthenticationFailedException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TestAuthenticationLibrary(
    private val shouldInitSucceed: Boolean = true,
    private val shouldExtraAuthSucceed: Boolean = true,
    private val shouldProcessReturnResult: Boolean = true,
    private val exceptionOnFailure: Throwable = ExtraAuthenticationFailedException()
) : AuthenticationLibrary {

    override suspend fun init(
        onLaunchExtraAuthentication: () -> Unit,
        onGetActionDetails: suspend (String) -> Result<ExtraAuthChallengeDetails>,
        onValidateResponse: suspend (ExtraAuthValidation) -> Result<Unit>,
        onPollMl3Status: suspend (String, String) -> Result<Unit>,
        initKoin: Boolean,
    ): Boolean {
        return shouldInitSucceed
    }

    /**
     * Builds a new flow on each read, always holding Finish.
     */
    override val extraAuthState: StateFlow<ExtraAuthState>
        get() = MutableStateFlow(ExtraAuthState.Finish)

    override suspend fun processExtraAuthenticationRequests(actionIds: List<String>): StateFlow<Result<String>?> {
        // The flags are checked in order: shouldProcessReturnResult false gives null whatever
        // shouldExtraAuthSucceed is. Otherwise success carries the last ID, so ["a", "b"] yields
        // success("b").
        return MutableStateFlow(
            value = when {
                !shouldProcessReturnResult -> null
                // last() throws NoSuchElementException for an empty list.
                shouldExtraAuthSucceed -> Result.success(actionIds.last())
                else -> Result.failure(exceptionOnFailure)
            }
        )
    }
}
