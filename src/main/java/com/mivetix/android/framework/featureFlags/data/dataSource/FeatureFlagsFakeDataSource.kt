/*
 * Serves feature flags parsed from a JSON file at a fixed path instead of asking the backend,
 * behind the same interface as FeatureFlagsRemoteDataSource.
 */
package com.mivetix.android.framework.featureFlags.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import kotlinx.coroutines.flow.Flow

class FeatureFlagsFakeDataSource : FeatureFlagsDataSource, FakeDataSource {

    @Suppress("DEPRECATION")
    override fun fetchFeatureFlags(): Flow<FeatureFlagsDto> = loadJsonObject(FEATURE_FLAGS_FILE)

    private companion object {
        // The path is relative to wherever loadJsonObject reads its files.
        const val FEATURE_FLAGS_FILE = "featureFlags/feature_flags.json"
    }
}
