package com.mivetix.android.framework.featureFlags.domain

import com.mivetix.android.framework.featureFlags.domain.model.FeatureFlagsEntity
import kotlinx.coroutines.flow.Flow

interface FeatureFlagsRepositoryInterface {

    /** The last flags received, then each later change. */
    fun getFeatureFlags(): Flow<FeatureFlagsEntity>

    /** Fetches the flags, keeps them, and emits them. */
    fun refreshFeatureFlags(): Flow<FeatureFlagsEntity>

    /** Turns every flag off, as for a client without flags. */
    fun resetFeatureFlags(): Flow<FeatureFlagsEntity>
}
