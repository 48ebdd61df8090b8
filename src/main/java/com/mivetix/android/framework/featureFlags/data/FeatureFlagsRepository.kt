/*
 * Reads feature flags from a local store and refreshes or resets that store. A refresh fetches
 * flags and writes each result into the store before emitting it as an entity. A reset writes an
 * empty DTO into the store. All three flows are cold, so a refresh or reset changes the store only
 * while something collects it.
 */
package com.mivetix.android.framework.featureFlags.data

import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsLocalDataSource
import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsRepositoryInterface
import com.mivetix.android.framework.featureFlags.domain.model.FeatureFlagsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class FeatureFlagsRepository(
    private val featureFlagsDataSource: FeatureFlagsDataSource,
    private val featureFlagsLocalDataSource: FeatureFlagsLocalDataSource,
) : FeatureFlagsRepositoryInterface {

    override fun getFeatureFlags(): Flow<FeatureFlagsEntity> =
        featureFlagsLocalDataSource.getFeatureFlags().map { it.toEntity() }

    /**
     * onEach runs before map, so the store already holds the new flags when the entity reaches the
     * collector, and readers of getFeatureFlags see them too.
     */
    override fun refreshFeatureFlags(): Flow<FeatureFlagsEntity> =
        featureFlagsDataSource.fetchFeatureFlags()
            .onEach { featureFlagsLocalDataSource.setFeatureFlags(it) }
            .map { it.toEntity() }

    override fun resetFeatureFlags(): Flow<FeatureFlagsEntity> = flow {
        // Every field is null, and toEntity reads null as off, so lending becomes false.
        val noFlags = FeatureFlagsDto()
        featureFlagsLocalDataSource.setFeatureFlags(noFlags)
        emit(noFlags.toEntity())
    }
}
