package com.mivetix.sqm_android_auth.main

import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthState
import extraAuth.model.ExtraAuthValidation

import kotlinx.coroutines.flow.StateFlow

/**
 * Public interface for the SQM Authentication Library.
 *
 * This interface provides the main entry point for initializing the authentication library
 * and processing extra authentication requests.
 */
interface AuthenticationLibrary {

    /**
     * Initializes the authentication library with required callbacks and configuration.
     *
     * @param onLaunchExtraAuthentication Callback invoked to launch the extra authentication UI flow.
     * @param onGetActionDetails Callback to fetch details for a specific extra authentication action.
     * @param onValidateResponse Callback to validate the user's authentication response.
     * @param onPollMl3Status Callback to poll the status of an ML3 authentication challenge.
     * @param initKoin Whether to load the library's Koin modules.
     * @return True if initialization was successful, false otherwise.
     */
    suspend fun init(
        onLaunchExtraAuthentication: () -> Unit,
        onGetActionDetails: suspend (String) -> Result<ExtraAuthChallengeDetails>,
        onValidateResponse: suspend (ExtraAuthValidation) -> Result<Unit>,
        onPollMl3Status: suspend (String, String) -> Result<Unit>,
        initKoin: Boolean = true
    ): Boolean

    /**
     * Processes extra authentication requests for a list of action IDs.
     *
     * @param actionIds List of action IDs that require extra authentication.
     * @return A StateFlow emitting the result of the authentication process.
     * */
    suspend fun processExtraAuthenticationRequests(actionIds: List<String>): StateFlow<Result<String>?>

    /**
     * The current state of the extra authentication process.
     */
    val extraAuthState: StateFlow<ExtraAuthState>
}
