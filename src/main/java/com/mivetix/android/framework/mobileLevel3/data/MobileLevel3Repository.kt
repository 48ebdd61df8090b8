/*
 * Combines a remote data source, a local data source, and values from the login and device
 * repositories to serve mobile level 3 challenges and devices. Confirm and reject read getM2 and
 * the first mid that is emitted, build a nonce hash from them, and forward the data source's flow.
 * Activation and the snackbar flag pass straight through.
 */
package com.mivetix.android.framework.mobileLevel3.data

import com.google.gson.Gson
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3DataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.MobileLevel3LocalDataSource
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3ChallengeDto
import com.mivetix.android.framework.mobileLevel3.domain.MobileLevel3RepositoryInterface
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeActionEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3Entity
import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlin.Result

/**
 * gson defaults to the shared Services instance and is used for DTO conversion and for building
 * the authentication.
 */
internal class MobileLevel3Repository(
    private val ml3DataSource: Ml3DataSource,
    private val mobileLevel3LocalDataSource: MobileLevel3LocalDataSource,
    private val loginRepository: LoginRepositoryInterface,
    private val deviceRepository: DeviceRepositoryInterface,
    val gson: Gson = Services.gson
) : MobileLevel3RepositoryInterface {
    /**
     * getM2 is read when this method is called, not when the flow is collected, so each collection
     * reuses that value.
     */
    override fun getChallenge(): Flow<Result<Ml3Entity>> {
        val m2 = loginRepository.getM2()
        return ml3DataSource.getChallenge().mapResult { dto -> dto.toEntity(m2, gson) }
    }

    override fun confirm(
        challenge: Ml3ChallengeEntity,
        action: Ml3ChallengeActionEntity
    ): Flow<Result<Unit>> = flow {
        val m2 = loginRepository.getM2()
        // If getMid emits nothing or null, the flow completes without any Result, so collectors
        // see neither success nor failure.
        val mid = deviceRepository.getMid().firstOrNull() ?: return@flow // should not occurs

        // Reject builds the hash from the same inputs, so both calls send the same hash for one
        // challenge.
        val nonceHash = Ml3ChallengeDto.getNonceHash(challenge, mid, m2)
        val authentication = Ml3ChallengeDto.getAuthentication(action, challenge, m2, gson)
        val confirm = ml3DataSource.confirm(challenge.smartL3SessionId, nonceHash, authentication)
        // emitAll forwards every Result from the data source unchanged, failures included.
        emitAll(confirm)
    }

    override fun reject(challenge: Ml3ChallengeEntity): Flow<Result<Unit>> = flow {
        val m2 = loginRepository.getM2()
        val mid = deviceRepository.getMid().firstOrNull() ?: return@flow // should not occurs

        val nonceHash = Ml3ChallengeDto.getNonceHash(challenge, mid, m2)
        val reject = ml3DataSource.reject(challenge.smartL3SessionId, mid, nonceHash)
        emitAll(reject)
    }

    override fun getMobileLevel3Devices(): Flow<Result<MobileLevel3DevicesEntity>> = flow {
        val mid = deviceRepository.getMid().firstOrNull() ?: return@flow // should not occurs

        val devices = ml3DataSource.getMobileLevel3Devices()

        // toEntity receives the mid read above, so device conversion depends on it.
        emitAll(devices.mapResult { dto -> dto.toEntity(mid) })
    }

    override fun activateMobileLevel3(protectedActionId: String?, fallbackToL3: Boolean): Flow<Result<Unit>> {
        // No login or device value is read here; the arguments go straight to the data source.
        return ml3DataSource.activateMobileLevel3(protectedActionId, fallbackToL3)
    }

    override fun setShowSnackbar(isShown: Boolean) {
        // The flag lives only in the local data source, with no flow or network call.
        mobileLevel3LocalDataSource.setShowSnackbar(isShown)
    }

    override fun getShowSnackbar(): Boolean {
        return mobileLevel3LocalDataSource.getShowSnackbar()
    }
}
