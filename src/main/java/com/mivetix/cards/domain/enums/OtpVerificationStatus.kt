/*
 * Possible outcomes of checking a one-time password code.
 */
package com.mivetix.cards.domain.enums

enum class OtpVerificationStatus {
    SUCCESS,
    INVALID,
    EXPIRED,
    NOT_PROVIDED,
}
