package com.mivetix.android.framework.featureFlags.data.model

import com.mivetix.android.framework.featureFlags.domain.model.FeatureFlagsEntity

/**
 * Features switched on for the client; a missing flag is off.
 */
data class FeatureFlagsDto(
    val lending: Boolean? = null,
) {
    fun toEntity() = FeatureFlagsEntity(lending = lending == true)
}
