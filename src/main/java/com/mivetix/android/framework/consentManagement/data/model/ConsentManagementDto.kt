package com.mivetix.android.framework.consentManagement.data.model

/**
 * The stored tracking choice and when it was made (epoch milliseconds, null before any choice).
 */
data class ConsentManagementDto(
    val trackingType: TrackingTypeDto,
    val trackingTimestamp: Long?,
)
