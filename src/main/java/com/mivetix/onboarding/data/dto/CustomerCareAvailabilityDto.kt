/*
 * Holds customer-care availability; only the opening-hours text is non-nullable.
 */
package com.mivetix.onboarding.data.dto

data class CustomerCareAvailabilityDto(
    val status: String?,
    val statusChangingAtTimeAsString: String?,
    val queueTimeInMin: Long?,
    val openingHoursAsString: String,
)
