package com.mivetix.android.framework.featureFlags.data.dataSource

import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import kotlinx.coroutines.flow.Flow

interface FeatureFlagsDataSource {

    /** The client's flags as the backend has them now. */
    fun fetchFeatureFlags(): Flow<FeatureFlagsDto>
}
