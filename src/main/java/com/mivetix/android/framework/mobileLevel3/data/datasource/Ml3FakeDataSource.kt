/*
 * Implements the mobile level 3 data source with canned data and no network calls. Each method
 * emits one successful Result through flowOf and then completes. Arguments are ignored, so the
 * same values come back whatever the caller passes.
 */
package com.mivetix.android.framework.mobileLevel3.data.datasource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3ChallengeDto
import com.mivetix.android.framework.mobileLevel3.data.model.MobileLevel3DeviceDto
import com.mivetix.android.framework.mobileLevel3.data.model.MobileLevel3DevicesDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class Ml3FakeDataSource : Ml3DataSource, FakeDataSource {
    /**
     * Confirm and reject always succeed here, so a caller's failure branches never run against
     * this source.
     */
    override fun confirm(
        mobileL3SessionId: String,
        nonceHash: String,
        authentication: String
    ): Flow<Result<Unit>> = flowOf(Result.success(Unit))

    override fun reject(
        mobileL3SessionId: String,
        mid: String,
        nonceHash: String
    ): Flow<Result<Unit>> = flowOf(Result.success(Unit))

    /**
     * The challenge is built from three fixed strings passed by position to Ml3ChallengeDto.
     */
    override fun getChallenge(): Flow<Result<Ml3ChallengeDto>> =
        flowOf(Result.success(Ml3ChallengeDto("nonce", "challenge", "smartL3SessionId")))

    /**
     * Returns two devices, each with its third argument set to true, inside a wrapper whose first
     * argument is also true.
     */
    override fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesDto>> =
        flowOf(
            Result.success(
                MobileLevel3DevicesDto(
                    true,
                    listOf(
                        MobileLevel3DeviceDto("1.2.3", "testMid1", true),
                        MobileLevel3DeviceDto("4.5.6", "testMid2", true)
                    )
                )
            )
        )

    override fun activateMobileLevel3(
        protectedActionId: String?,
        fallbackToL3: Boolean
    ): Flow<Result<Unit>> = flowOf(Result.success(Unit))
}
