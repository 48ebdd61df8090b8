package com.mivetix.android.framework.featureFlags.data.dataSource

import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import kotlinx.coroutines.flow.Flow

/**
 * The last flags received, for the screens that read them.
 */
interface FeatureFlagsLocalDataSource {

    fun getFeatureFlags(): Flow<FeatureFlagsDto>

    fun setFeatureFlags(featureFlags: FeatureFlagsDto)
}
