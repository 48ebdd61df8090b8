/*
 * Stores the host's four extra-authentication callbacks on the injected ExtraAuthUseCases, then
 * forwards requests and state to it. init must run before processExtraAuthenticationRequests,
 * which otherwise throws IllegalArgumentException. Calling init again returns true without
 * replacing the callbacks.
 */
package com.mivetix.sqm_android_auth.main

import androidx.annotation.VisibleForTesting

import com.mivetix.sqm_android_auth.data.di.dataModules
import com.mivetix.sqm_android_auth.main.di.mainModules

import extraAuth.ExtraAuthUseCases
import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthState
import extraAuth.model.ExtraAuthValidation

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.StateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthenticationLibraryImpl : KoinComponent, AuthenticationLibrary {
    /**
     * Resolved lazily on first access, which in init happens after initKoin, so the library's
     * modules are loaded before lookup when initKoin is true.
     */
    private val extraAuthUseCases: ExtraAuthUseCases by inject()

    @VisibleForTesting
    internal val allKoinModules = listOf(mainModules, dataModules)

    private var isInitialized = AtomicBoolean(false)

    override suspend fun init(
        onLaunchExtraAuthentication: () -> Unit,
        onGetActionDetails: suspend (String) -> Result<ExtraAuthChallengeDetails>,
        onValidateResponse: suspend (ExtraAuthValidation) -> Result<Unit>,
        onPollMl3Status: suspend (String, String) -> Result<Unit>,
        initKoin: Boolean
    ): Boolean {
        if (isInitialized.get()) {
            return true
        }

        // With initKoin false, the host must already have registered modules that provide
        // ExtraAuthUseCases, or Koin fails on the first access below.
        if (initKoin) {
            initKoin()
        }

        extraAuthUseCases.onLaunchExtraAuthentication = onLaunchExtraAuthentication
        extraAuthUseCases.onGetActionDetails = onGetActionDetails
        extraAuthUseCases.onValidateResponse = onValidateResponse
        extraAuthUseCases.onPollMl3Status = onPollMl3Status

        isInitialized.set(true)

        return true
    }

    /**
     * Read through on every access, so it reflects the use cases' current flow.
     */
    override val extraAuthState: StateFlow<ExtraAuthState> get() = extraAuthUseCases.stateFlow

    override suspend fun processExtraAuthenticationRequests(actionIds: List<String>): StateFlow<Result<String>?> {
        require(isInitialized.get())

        return extraAuthUseCases.processExtraAuthenticationRequests(actionIds)
    }

    private fun initKoin() {
        getKoin().loadModules(allKoinModules)
    }
}
