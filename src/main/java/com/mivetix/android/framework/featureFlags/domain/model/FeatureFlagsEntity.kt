/*
 * Holds feature flags; lending is false unless a caller passes true.
 */
package com.mivetix.android.framework.featureFlags.domain.model

data class FeatureFlagsEntity(
    val lending: Boolean = false
)
