package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.BookingCenterEntity

/**
 * Booking centre the account is opened in, as the host app gives it.
 */
enum class BookingCenterItem {
    SQ_CH,
    SQ_GB,
    SQ_MT,
    SQ_UAE,
    SQ_SG,
    SQ_LU,
    SQ_CY;

    fun toEntity(): BookingCenterEntity = BookingCenterEntity.valueOf(name)
}
