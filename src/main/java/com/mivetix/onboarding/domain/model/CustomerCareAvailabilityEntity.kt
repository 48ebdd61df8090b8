/*
 * Customer care status snapshot, where every field except openingHoursAsString may be null.
 */
package com.mivetix.onboarding.domain.model

data class CustomerCareAvailabilityEntity(
    val status: Status?,
    val statusChangingAtTimeAsString: String?,
    val queueTimeInMin: Long?,
    val openingHoursAsString: String
) {
    enum class Status {
        OPEN,
        CLOSED
    }
}
