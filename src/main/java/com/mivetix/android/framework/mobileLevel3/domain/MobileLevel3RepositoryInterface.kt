/*
 * Contract for mobile level 3 data. Fetching a challenge, confirming, rejecting, listing devices
 * and activating are exposed as flows of Result. The snackbar flag is kept locally.
 */
package com.mivetix.android.framework.mobileLevel3.domain

import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeActionEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3Entity
import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity
import kotlinx.coroutines.flow.Flow

interface MobileLevel3RepositoryInterface {
    fun getChallenge(): Flow<Result<Ml3Entity>>
    fun confirm(challenge: Ml3ChallengeEntity, action: Ml3ChallengeActionEntity): Flow<Result<Unit>>
    fun reject(challenge: Ml3ChallengeEntity): Flow<Result<Unit>>
    fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesEntity>>

    /**
     * [protectedActionId] is the id of the extra authentication that approved the activation, if
     * one was asked for.
     */
    fun activateMobileLevel3(protectedActionId: String?, fallbackToL3: Boolean): Flow<Result<Unit>>
    /**
     * Synchronous, unlike the calls above. The view model's showSnackbar property reads and writes
     * it through MobileLevel3UseCases.
     */
    fun setShowSnackbar(isShown: Boolean)
    fun getShowSnackbar(): Boolean
}
