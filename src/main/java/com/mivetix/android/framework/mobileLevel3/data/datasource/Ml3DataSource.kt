/*
 * Defines the data-layer contract for mobile level 3, where each operation returns a Flow of
 * Result. Callers collect success or failure as values instead of catching exceptions, and the
 * fake source implements this same contract.
 */
package com.mivetix.android.framework.mobileLevel3.data.datasource

import com.mivetix.android.framework.mobileLevel3.data.model.Ml3ChallengeDto
import com.mivetix.android.framework.mobileLevel3.data.model.MobileLevel3DevicesDto
import kotlinx.coroutines.flow.Flow

interface Ml3DataSource {
    fun activateMobileLevel3(
        protectedActionId: String? = null,
        fallbackToL3: Boolean = false
    ): Flow<Result<Unit>>

    fun confirm(
        mobileL3SessionId: String,
        nonceHash: String,
        authentication: String
    ): Flow<Result<Unit>>

    fun getChallenge(): Flow<Result<Ml3ChallengeDto>>

    fun reject(mobileL3SessionId: String, mid: String, nonceHash: String): Flow<Result<Unit>>

    fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesDto>>
}
