package com.mivetix.cards.domain.enums

/**
 * Channel the one-time password was sent through.
 */
enum class OtpContactType {
    SMS,
    EMAIL,
}
