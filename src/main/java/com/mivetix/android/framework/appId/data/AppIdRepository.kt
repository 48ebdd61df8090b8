/*
 * Keeps the launch configuration in local storage and refreshes it from the server. fetchAppConfig
 * reads the stored value first, then asks the secure or the public endpoint, and merges the answer
 * with the stored value. A network error is ignored only when something is already stored. The
 * merged value is written back before it is emitted, so getAppConfig observers see it as well.
 * decreaseMessageCount changes only the stored count.
 */
package com.mivetix.android.framework.appId.data

import com.mivetix.android.framework.appId.data.dataSource.AppIdDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdLocalDataSource
import com.mivetix.android.framework.appId.data.model.AppConfigDto
import com.mivetix.android.framework.appId.domain.AppIdRepositoryInterface
import com.mivetix.android.framework.appId.domain.model.AppConfigEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class AppIdRepository(
    private val appIdDataSource: AppIdDataSource,
    private val appIdLocalDataSource: AppIdLocalDataSource
) : AppIdRepositoryInterface {

    /**
     * Emits null when nothing is stored; toEntity turns the NO_MID value into a null mid.
     */
    override fun getAppConfig(): Flow<AppConfigEntity?> = appIdLocalDataSource.getAppConfig().map { it?.toEntity() }

    /**
     * Fetches and stores the configuration; without an answer the stored one is used, if any. A
     * message already received keeps its remaining count.
     */
    override fun fetchAppConfig(isFirstRun: Boolean): Flow<AppConfigEntity> = flow {
        // Read before the remote call so that the catch below can decide whether a failure may be
        // ignored.
        val stored = appIdLocalDataSource.getAppConfig().first()
        // The catch completes the flow empty, so firstOrNull gives null and the stored value is
        // used.
        val remote = (if (isFirstRun) appIdDataSource.getSecureConfig() else appIdDataSource.getPublicConfig())
            .catch { if (stored == null) throw it }
            .firstOrNull()
        val config = when {
            // With no answer and nothing stored, the flow completes without emitting or writing.
            remote == null -> stored ?: return@flow
            // Example: stored message "Hi" with count 2, remote message "Hi" with count 5 and mid
            // "0" gives count 2 and the stored mid.
            stored != null && stored.message == remote.message -> remote.copy(count = stored.count, mid = remote.mid?.takeUnless { it == AppConfigDto.NO_MID } ?: stored.mid)
            else -> remote.copy(mid = remote.mid?.takeUnless { it == AppConfigDto.NO_MID } ?: stored?.mid)
        }
        // Written before emit so that later reads of the stored value match what was emitted.
        appIdLocalDataSource.setAppConfig(config)
        emit(config.toEntity())
    }

    /**
     * Example: a stored count of 3 becomes 2; a count of 0, or no stored value, writes nothing.
     */
    override fun decreaseMessageCount() {
        // Read synchronously from the stored state through a one-shot collection.
        kotlinx.coroutines.runBlocking { appIdLocalDataSource.getAppConfig().first() }
            ?.takeIf { it.count > 0 }
            ?.let { appIdLocalDataSource.setAppConfig(it.copy(count = it.count - 1)) }
    }
}
