/*
 * Fetches feature flags from the backend by handing the Retrofit call to apiCall, which yields the
 * Flow of DTOs that FeatureFlagsRepository stores.
 */
package com.mivetix.android.framework.featureFlags.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.featureFlags.data.api.FeatureFlagsServices
import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the Retrofit service and keeps no state between fetches.
 */
class FeatureFlagsRemoteDataSource(
    private val featureFlagsServices: FeatureFlagsServices,
) : FeatureFlagsDataSource, RemoteDataSource {

    @Suppress("DEPRECATION")
    override fun fetchFeatureFlags(): Flow<FeatureFlagsDto> =
        apiCall(call = { featureFlagsServices.getFeatureFlags() })
}
