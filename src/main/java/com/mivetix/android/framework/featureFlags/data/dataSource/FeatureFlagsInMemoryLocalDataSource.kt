package com.mivetix.android.framework.featureFlags.data.dataSource

import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the flags for the life of the process; all off until flags are received.
 */
class FeatureFlagsInMemoryLocalDataSource : FeatureFlagsLocalDataSource {

    private val featureFlags = MutableStateFlow(FeatureFlagsDto())

    override fun getFeatureFlags(): Flow<FeatureFlagsDto> = featureFlags

    override fun setFeatureFlags(featureFlags: FeatureFlagsDto) {
        this.featureFlags.value = featureFlags
    }
}
