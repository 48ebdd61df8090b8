/*
 * Enumerates booking centers, each paired with a centerId that is stored as a string.
 */
package com.mivetix.onboarding.domain.model

@Suppress("SpellCheckingInspection") // Booking centers names
enum class BookingCenterEntity(val centerId: String) {
    SQ_CH("10301"),
    SQ_GB("10302"),
    SQ_MT("10303"),
    SQ_UAE("10304"),
    SQ_SG("10305"),
    SQ_LU("10306"),
    SQ_CY("20042")
}
