/*
 * Domain entry point for mobile level 3. Every call except activation forwards unchanged to the
 * repository. Activation is wrapped in handleExtraAuthRequestFlow with the authentication library,
 * which hands the repository call the protected action id it needs.
 */
package com.mivetix.android.framework.mobileLevel3.domain

import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeActionEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3Entity
import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import com.mivetix.sqm_android_auth.main.helper.handleExtraAuthRequestFlow
import kotlinx.coroutines.flow.Flow

class MobileLevel3UseCases(
    private val mobileLevel3RepositoryInterface: MobileLevel3RepositoryInterface,
    private val authenticationLibrary: AuthenticationLibrary
) {
    /**
     * The challenge flow passes through as is. The view model decides whether a challenge without
     * an action counts as pending.
     */
    fun getChallenge(): Flow<Result<Ml3Entity>> = mobileLevel3RepositoryInterface.getChallenge()

    fun confirm(challenge: Ml3ChallengeEntity, action: Ml3ChallengeActionEntity): Flow<Result<Unit>> =
        mobileLevel3RepositoryInterface.confirm(challenge, action)

    /**
     * Rejection sends only the challenge, with no action, unlike confirm.
     */
    fun reject(challenge: Ml3ChallengeEntity): Flow<Result<Unit>> = mobileLevel3RepositoryInterface.reject(challenge)

    /**
     * Passes the repository result through unchanged. Whether this device is among the devices is
     * left to the entity, which receives the current device id.
     */
    fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesEntity>> =
        mobileLevel3RepositoryInterface.getMobileLevel3Devices()

    /**
     * When the server asks for extra authentication first, it runs through the auth library and
     * the activation is sent again with the approved action id.
     */
    fun activateMobileLevel3(fallbackToL3: Boolean = false): Flow<Result<Unit>> =
        handleExtraAuthRequestFlow(authenticationLibrary) { protectedActionId ->
            mobileLevel3RepositoryInterface.activateMobileLevel3(protectedActionId, fallbackToL3)
        }

    /**
     * A plain pass-through of the local flag. It involves no flow, so the value is set or read at
     * once.
     */
    fun setShowSnackbar(isShown: Boolean) = mobileLevel3RepositoryInterface.setShowSnackbar(isShown)

    fun getShowSnackbar(): Boolean = mobileLevel3RepositoryInterface.getShowSnackbar()
}
