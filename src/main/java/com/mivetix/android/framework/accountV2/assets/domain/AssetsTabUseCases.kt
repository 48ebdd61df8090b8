/*
 * Decides which pills the assets tab offers. The list is rebuilt each time the feature flags flow
 * emits. It always starts with positions and appends lending only when the flag allows it, so each
 * new flags value yields a new list.
 */
package com.mivetix.android.framework.accountV2.assets.domain

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetPillEntity
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AssetsTabUseCases(
    private val featureFlagsRepositoryInterface: FeatureFlagsRepositoryInterface,
) {

    /**
     * Securities lending is shown only while its feature flag is on.
     */
    fun getPills(): Flow<List<AssetPillEntity>> =
        featureFlagsRepositoryInterface.getFeatureFlags().map { flags ->
            listOfNotNull(
                AssetPillEntity.POSITIONS,
                AssetPillEntity.LENDING.takeIf { flags.lending },
            )
        }
}
