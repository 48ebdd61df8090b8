/*
 * Lists the channels an OTP can be sent by: SMS or email.
 */
package com.mivetix.onboarding.domain.model

enum class OtpContactTypeEntity {
    SMS,
    EMAIL
}
